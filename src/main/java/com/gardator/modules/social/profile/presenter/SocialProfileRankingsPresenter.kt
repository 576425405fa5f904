/*
 * Shows the ranking list on a social profile for the selected sport. When the view is created, the
 * public rankings are loaded. Once the view is presented, changes to the sport or user call
 * loadRanks. loadRanks fetches the user's ranks, then the rankings those ranks point to, and
 * stores both maps. setLoading then triggers updateView, which combines the master rankings with
 * the user's tenant rankings. The loading flag, loadedSport and the two maps are shared between
 * loadRanks and updateView, and the observers are released on dismissal.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.Ranking
import com.dalsatia.model.RankingRank
import com.dalsatia.model.RankingUnit
import com.dalsatia.model.SportId
import com.dalsatia.service.IRankingService
import com.dalsatia.service.request.RankingFetchOptions
import com.dalsatia.service.request.RankingRanksFetchOption
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.social.R
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.modules.social.profile.view.ISocialProfileRankingsView
import com.gardator.modules.social.profile.view.SocialProfileRankingsState
import com.gardator.modules.social.profile.view.SocialProfileRankingsStateItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import java.util.Locale
import com.gardator.modules.social.extension.view

class SocialProfileRankingsPresenter(
    private val profile: ProfileSelection,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val rankingService: IRankingService,
) : Presenter<ISocialProfileRankingsView>() {
    /**
     * Sports outside this list get the disabled state and never start a fetch.
     */
    private val allowedSports: List<SportId> = listOf(SportId.PADEL)

    private var loading: Boolean = false

    private var loadedSport: SportId? = null
    /**
     * These maps stay null until a fetch for the current sport completes, and updateView treats a
     * null rankByIds during loading as the loading state.
     */
    private var rankingByIds: Map<Id, Ranking>? = null
    private var rankByIds: Map<Id, RankingRank>? = null

    private val disposal: Disposal = Disposal()

    private fun setLoading(newValue: Boolean) {
        loading = newValue
        updateView()
    }

    override fun viewCreated() {
        super.viewCreated()

        if (allowedSports.isNotEmpty()) {
            // updateView runs again when the public rankings arrive, so the master rankings can
            // appear even before any ranks load.
            rankingService.loadPublicRankings().onFulfilled {
                updateView()
            }
        }
    }

    override fun viewPresented() {
        super.viewPresented()

        // Later sport or user changes reload through these observers, and the direct loadRanks
        // call below covers the values present now.
        profile.selectedSport.observeSkippingFirst { loadRanks() }.addTo(disposal)
        profile.userId.observeSkippingFirst { loadRanks() }.addTo(disposal)
        loadRanks()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Without disposing, the observers would keep calling loadRanks after the view is gone.
        disposal.dispose()
    }

    fun showRanking(item: SocialProfileRankingsStateItem) {
        val userId = profile.userId.value
        // Items whose data is not a Ranking open nothing.
        val ranking = item.data as? Ranking ?: return
        val rankLevel = rankByIds?.get(ranking.id)
        val intent = externalIntentProvider.rankingDetailIntent(ranking, userId)
        intent?.let { navigationManager.show(it) }
    }

    private fun loadRanks() {
        val sport = profile.selectedSport.value
        val userId = profile.userId.value
        // setLoading(false) still redraws the view, so an unsupported or missing sport shows the
        // disabled state.
        if (sport == null || userId == null || sport.id !in allowedSports) {
            setLoading(false)
            return
        }

        // If only the user changes, the old maps are kept, so updateView shows the existing list
        // instead of the loading state while the fetch runs.
        if (loadedSport != sport.id) {
            rankingByIds = null
            rankByIds = null
        }

        setLoading(true)

        // The rankings request is built from the fetched ranks, so the two calls must run in this
        // order.
        rankingService.fetchRanks(RankingRanksFetchOption.allRankings(userId).with(sport.id)).flatMap { ranks ->
            rankingService.fetchRankings(RankingFetchOptions.ranks(ranks)).onFulfilled { rankings ->
                // Results for a sport or user that is no longer selected are dropped
                if (profile.selectedSport.value?.id != sport.id || profile.userId.value != userId) {
                    return@onFulfilled
                }
                loadedSport = sport.id
                rankingByIds = rankings.associateByNotNull { it.id }
                rankByIds = ranks.associateByNotNull { it.rankingId }
            }
        }.always {
            // If the sport or user changed meanwhile, a newer loadRanks owns the loading flag, so clearing
            // it here would end that load's loading state early. This setLoading(false) is also
            // what redraws the view with the stored results.
            if (profile.selectedSport.value?.id != sport.id || profile.userId.value != userId) {
                return@always
            }
            setLoading(false)
        }
    }

    private fun updateView() {
        val sport = profile.selectedSport.value
        if (sport == null || sport.id !in allowedSports) {
            view?.setState(SocialProfileRankingsState.disabled)
            return
        }

        // A reload that already has ranks stored keeps drawing the list instead of switching to
        // the loading state.
        if (loading && rankByIds == null) {
            view?.setState(SocialProfileRankingsState.loading)
            return
        }

        // Master rankings are always listed first, with a position only when the user holds a rank
        // in them.
        val masterRankings = rankingService.getPublicRankings().filter { it.tenantId == null }
        // Sorting on the negated value puts the highest first: values 120 and 80 give 120, then
        // 80. Only tenant rankings measured in points are kept.
        val tenantRankings = rankByIds.orEmpty()
            .values
            .sortedBy { it.value.negate() }
            .mapNotNullCatching { it.rankingId }
            .mapNotNullCatching { rankingByIds?.get(it) }
            .filter { it.unit == RankingUnit.points && it.tenantId != null }

        val rankings = (masterRankings + tenantRankings).map { ranking -> mapRankingItem(ranking) }

        view?.setState(SocialProfileRankingsState.loaded(profile.isOwnProfile(), rankings))
    }

    private fun mapRankingItem(ranking: Ranking): SocialProfileRankingsStateItem {
        // When the user has no rank here, position and value stay null, but the name and unit are
        // still shown.
        val rank = rankByIds?.get(ranking.id)
        return SocialProfileRankingsStateItem(
            ranking,
            ranking.getName().orEmpty(),
            rank?.position,
            rank?.formattedValue(ranking.unit),
            ranking.unit.getAbbreviationDescription(),
        )
    }
}

/**
 * A tenant ranking uses a formatted string with the tenant name. Any other ranking looks up a key
 * built from its id, so id "ABC" becomes "ranking_abc_name". Locale.ROOT keeps the key the same
 * under every device locale.
 */
fun Ranking.getName(): String? {
    val tenantName = tenantName
    return if (tenantName != null) {
        Context.getFormattedString(R.string.ranking_tenant_name, tenantName)
    } else {
        Context.getString2("ranking_${id.value.lowercase(Locale.ROOT)}_name")
    }
}

/**
 * The when expression covers both units, so adding a unit makes this fail to compile until a
 * string is chosen.
 */
fun RankingUnit.getAbbreviationDescription(): String? = when (this) {
    RankingUnit.level -> Context.getString2(R.string.ranking_detail_unit_levels_abbreviation)
    RankingUnit.points -> Context.getString2(R.string.ranking_detail_unit_points_abbreviation)
}
