/*
 * Shows the rankings of the profile's selected sport, for padel only. When the view is created,
 * public rankings are loaded and the view is redrawn once they arrive. While the view is
 * presented, each change of sport or user calls loadRanks, which fetches the user's ranks and then
 * the rankings they refer to. Responses that no longer match the sport and user shown are dropped.
 * Every assignment to loading redraws through updateView, which lists tenant-less public rankings
 * followed by tenant points rankings the user is ranked in.
 */
package com.gardator.modules.profile.presenter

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
import com.gardator.general.extension.dalsatia.name
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.model.ProfileRankingsState
import com.gardator.modules.profile.model.ProfileRankingsStateItem
import com.gardator.modules.profile.model.ProfileSelection
import com.gardator.modules.profile.view.IProfileRankingsView
import com.gardator.modules.ranking.extension.abbreviationDescription
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class ProfileRankingsPresenter(
    val profile: ProfileSelection,
    private val coordinator: IProfileCoordinator,
    private val appEventManager: IAppEventManager,
    private val navigationManager: ITabBarNavigationManager,
    private val rankingService: IRankingService,
): Presenter<IProfileRankingsView>() {

    /**
     * Any sport not listed here gets the disabled state, and no ranks are fetched for it.
     */
    private val allowedSports = listOf(SportId.PADEL)

    //## Subviews handler methods

    fun showRanking(item: ProfileRankingsStateItem) {
        val userId = profile.userId.value
        // Items whose data is not a Ranking are ignored. The rank is null until ranks have loaded,
        // and it is only used for the event.
        val ranking = item.data as? Ranking ?: return
        val rank = rankByIds?.get(ranking.id)
        // If the coordinator gives no intent, nothing is shown and no event is sent.
        val intent = coordinator.rankingDetailIntent(ranking = ranking, forUserId = userId) ?: return

        navigationManager.show(intent)
        appEventManager.sendEvent(AppEvent.profileRankingsOpen(profile, ranking, rank))
    }

    //## Lifecycle and event handling

    override fun viewCreated() {
        super.viewCreated()

        if (allowedSports.isNotEmpty()) {
            // The returned public rankings are not used here; updateView reads them later through
            // getPublicRankings.
            rankingService.loadPublicRankings().onFulfilled {
                updateView()
            }
        }
    }

    override fun viewPresented() {
        super.viewPresented()

        // Both observers and the direct call below go through loadRanks, so a change of either
        // sport or user refetches for the current pair.
        observeNext(profile.selectedSport) {
            loadRanks()
        }.addTo(disposal)

        observeNext(profile.userId) {
            loadRanks()
        }.addTo(disposal)

        loadRanks()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Ends the sport and user subscriptions so a dismissed view stops reloading. viewPresented
        // subscribes again.
        disposal.disposeAll()
    }

    //## Internal management

    private var loading = false
        set(newValue) {
            // Redraws on every assignment, even when the value is unchanged.
            field = newValue
            updateView()
        }

    private var loadedSport: SportId? = null
    private var rankByIds: Map<Id, RankingRank>? = null
    private var rankingByIds: Map<Id, Ranking>? = null

    private fun loadRanks() {
        val sport = profile.selectedSport.value
        val userId = profile.userId.value

        if (sport == null || userId == null ||
            sport.id !in allowedSports) {
            // Setting loading redraws, and updateView shows disabled when the sport is missing or
            // not allowed.
            loading = false
            return
        }

        // On a sport switch the cached maps are cleared, so updateView shows the loading state
        // instead of the old sport's rankings. For the same sport the old data stays visible
        // during the refresh.
        if (loadedSport != sport.id) {
            rankingByIds = null
            rankByIds = null
        }

        loading = true
        rankingService.fetchRanks(
            RankingRanksFetchOption.allRankings(userId).with(sport.id)
        ).flatMap {
            // Here it is the fetched rank list, so only rankings the user holds a rank in are
            // requested.
            rankingService.fetchRankings(RankingFetchOptions.ranks(it))
                .onFulfilled { rankings ->
                    val shownSport =
                        profile.selectedSport.value?.id ?: return@onFulfilled

                    // Responses can arrive after the user has switched sport or user; results are
                    // kept only if they still match the sport and user shown, so an older fetch
                    // never overwrites newer data.
                    if (shownSport == sport.id && profile.userId.value == userId) {
                        loadedSport = sport.id
                        rankingByIds = rankings.associateByNotNull { it.id }
                        // Keyed by ranking id so that mapRankingItem and showRanking can find the
                        // user's rank for a ranking.
                        rankByIds = it.associateByNotNull { it.rankingId }
                    }
                }
        }.always {
            val shownSport =
                profile.selectedSport.value?.id ?: return@always

            // Same check as above: a stale request must not clear the loading flag of the request
            // for the sport and user now shown.
            if (shownSport == sport.id && profile.userId.value == userId) {
                loading = false
            }
        }
    }

    private fun updateView() {
        val sport = profile.selectedSport.value
        if (sport == null || sport.id !in allowedSports) {
            getView()?.setState(ProfileRankingsState.disabled)
            return
        }

        // The loading state appears only when no ranks are cached, so a refresh keeps the current
        // list on screen.
        if (loading && rankByIds == null) {
            getView()?.setState(ProfileRankingsState.loading)
            return
        }

        // Public rankings without a tenant are always listed, whether or not the user has a rank
        // in them.
        val anemoneRankings = rankingService.getPublicRankings()
            .filter { it.tenantId == null }

        // Sorted by value descending, so ranks with values 1200 and 900 give the 1200 ranking
        // first. Requiring a tenant keeps these rankings separate from the tenant-less public
        // list.
        val pointValueRankings =
            rankByIds.orEmpty().values.sortedBy { -it.value }
                .mapNotNullCatching { it.rankingId }
                .mapNotNullCatching { rankingByIds?.get(it) }
                .filter { it.unit == RankingUnit.points && it.tenantId != null }

        val dataModels = (anemoneRankings + pointValueRankings).map {
            mapRankingItem(it)
        }
        getView()?.setState(
            ProfileRankingsState.loaded(
                isOwnProfile = profile.isOwnProfile(),
                rankings = dataModels
            )
        )
    }

    private fun mapRankingItem(ranking: Ranking): ProfileRankingsStateItem {
        // When the ranking has no rank for this user, position and value stay null.
        val rank = rankByIds?.get(ranking.id)

        return ProfileRankingsStateItem(
            data = ranking,
            title = ranking.name.orEmpty(),
            position = rank?.position,
            value = rank?.formattedValue(ranking.unit),
            valueUnitDescription = ranking.unit.abbreviationDescription
        )
    }

    /**
     * Holds the subscriptions made in viewPresented until viewDismissed disposes them.
     */
    private val disposal = Disposal()
}
