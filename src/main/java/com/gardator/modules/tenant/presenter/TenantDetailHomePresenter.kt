/*
 * Builds the tenant home screen: top players, offers, confirmed match results and tenant info. It
 * handles the screen's taps by opening intents, outgoing actions and analytics events. The general
 * interactor holds the tenant, offers and user, while the home interactor holds rankings and
 * matches. renderState combines both into one state each time any of these changes. onResume
 * subscribes to each source and does the first refresh, load and render directly. onPause disposes
 * every subscription, so each resume starts from a clean set.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.model.results.mapForUser
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.coordinator.TenantIntentProvider
import com.gardator.modules.tenant.event.TenantEvent
import com.gardator.modules.tenant.interactor.TenantDetailHomeInteractor
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.mapper.TenantDetailHomeMapper
import com.gardator.modules.tenant.mapper.TenantDetailMapper
import com.gardator.modules.tenant.model.TenantDetailHomeMatchesState
import com.gardator.modules.tenant.model.TenantDetailHomeState
import com.gardator.modules.tenant.model.TenantDetailOffer
import com.gardator.modules.tenant.model.TenantDetailTopPlayerItem
import com.gardator.modules.tenant.model.TenantDetailTopPlayersState
import com.gardator.modules.tenant.remoteConfig.ITenantRemoteConfigurationProvider
import com.gardator.modules.tenant.view.ITenantDetailHomeView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

internal class TenantDetailHomePresenter(
    private val interactor: TenantDetailInteractor,
    private val homeInteractor: TenantDetailHomeInteractor,
    private val externalIntentProvider: TenantIntentProvider.External,
    private val remoteConfig: ITenantRemoteConfigurationProvider,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager
) : Presenter<ITenantDetailHomeView>() {

    private val disposal = Disposal()

    // Private Methods

    private fun renderState() {
        // No state is rendered until the tenant is known.
        val tenant = interactor.tenant.value ?: return
        val sportLabel = homeInteractor.getSportName().lowercase()
        // Without rank entries the title is generic. With them, the sport name is lowercased into
        // the sentence and then only its first letter is capitalized.
        val subtitle = if (homeInteractor.ranks == null) {
            getString(R.string.tenant_detail_top_players)
        } else {
            getFormattedString(R.string.tenant_detail_top_players_sport, sportLabel).capitalized()
        }

        // When rankingUsers is known, each rank is mapped against those users. If ranks is null,
        // the users are listed in order, using their index. An empty rankingUsers list gives the
        // empty state, even while loading. With no users at all, the choice between loading and
        // empty depends on rankingLoading.
        val topPlayersState = homeInteractor.rankingUsers?.let { rankingUsers ->
            TenantDetailTopPlayersState.loaded(
                title = subtitle,
                players = homeInteractor.ranks?.mapNotNullCatching { rank ->
                    TenantDetailHomeMapper.mapTopPlayerFromRank(
                        interactor.currentUserId,
                        rankingUsers,
                        rank
                    )
                }
                    ?: rankingUsers.mapIndexed { index, user ->
                        TenantDetailHomeMapper.mapTopPlayerAtIndex(interactor, user, index)
                    },
                isRanking = homeInteractor.ranking != null

            ).takeIf { rankingUsers.isNotEmpty() }
                ?: TenantDetailTopPlayersState.empty
        } ?: if (homeInteractor.rankingLoading.value == true) {
            TenantDetailTopPlayersState.loading
        } else {
            TenantDetailTopPlayersState.empty
        }

        // offers stays null while the interactor has no offer list.
        val offers = interactor.offers.value?.map { offer -> TenantDetailMapper.toOffer(offer) }

        // Only matches whose results are Confirmed are kept. Each is mapped from the current
        // user's view, so without a current user id every match maps to null. When no match list
        // exists yet, this falls back to loading or to error, not to empty as top players do.
        val matches = homeInteractor.upcomingMatches?.let { matches ->
            TenantDetailHomeMatchesState.loaded(
                matches
                    .filter { it.resultsStatus == MatchResultsStatus.Confirmed }
                    .mapNotNullCatching { match ->
                        interactor.currentUserId
                            ?.let { match.mapForUser(homeInteractor.matchPlayers, it) }
                    }
            )
        } ?: if (homeInteractor.matchesLoading.value == true) {
            TenantDetailHomeMatchesState.loading
        } else {
            TenantDetailHomeMatchesState.error
        }

        val contentState = TenantDetailMapper.buildInfo(
            tenant,
            remoteConfig.isPriorityAlertEnabled(),
            interactor
        )

        getView()?.renderState(
            TenantDetailHomeState(
                topPlayers = topPlayersState,
                offers = offers,
                lastMatches = matches,
                tenantInfo = contentState
            )
        )
    }

    // Life Cycle

    override fun onResume() {
        super.onResume()
        // The first four observers only re-render, because the data is already in the interactors.
        homeInteractor.matchesLoading.observeSkippingFirst {
            renderState()
        }.addTo(disposal)

        homeInteractor.rankingLoading.observeSkippingFirst {
            renderState()
        }.addTo(disposal)

        interactor.offers.observeSkippingFirst {
            renderState()
        }.addTo(disposal)

        interactor.tenant.observeSkippingFirst {
            renderState()
        }.addTo(disposal)

        // A user change can alter the tenant data, offers and rankings, so both interactors reload
        // before rendering.
        interactor.getUserLiveData().observeSkippingFirst {
            interactor.refresh()
            homeInteractor.load()
            renderState()
        }.addTo(disposal)

        // These direct calls do the initial refresh, load and render for this resume.
        interactor.refresh()
        homeInteractor.load()
        renderState()
    }

    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    // Events

    fun openRanking() {
        // Nothing happens when there is no ranking yet or no intent can be built for it.
        navigationManager.show(externalIntentProvider.rankingIntent(homeInteractor.ranking ?: return) ?: return)
    }

    fun openTenantDetail() {
        val tenant = interactor.tenant.value ?: return
        navigationManager.show(externalIntentProvider.tenantIntent(tenant) ?: return)
    }

    fun callTenant() {
        val tenant = interactor.tenant.value ?: return
        // Without a contact phone property the call is skipped, and no event is posted.
        val phoneNumber = tenant.stringProperty(Tenant.Properties.contactPhone) ?: return

        outgoingManager.dial(phoneNumber)
        appEventManager.post(TenantEvent.tenantDetailMakeCall(tenant))
    }

    fun openDirections() {
        val tenant = interactor.tenant.value ?: return
        // Directions need a coordinate on the address. Otherwise nothing is opened or posted.
        val location = tenant.address.coordinate ?: return

        outgoingManager.openMap(location.lat, location.lon, tenant.name)
        appEventManager.post(TenantEvent.tenantDetailOpenDirections(tenant))
    }

    fun openWebsite() {
        val tenant = interactor.tenant.value ?: return
        val websiteUrl = tenant.stringProperty(Tenant.Properties.websiteUrl) ?: return

        outgoingManager.openUrl(websiteUrl)
        appEventManager.post(TenantEvent.tenantDetailOpenWebsite(tenant))
    }

    fun openOffer(offer: TenantDetailOffer) {
        val selectedOffer = (offer.data as? Offer) ?: return

        // If no intent exists, the method returns before posting the event.
        navigationManager.show(externalIntentProvider.offerIntent(selectedOffer) ?: return)

        val offers = interactor.offers.value
        // position is the offer's index in the interactor's list, or 0 if the list is null or does
        // not contain it. For example, the third offer gives 2.
        appEventManager.post(
            TenantEvent.offerPaymentSelectorOpen(
                offer = selectedOffer,
                position = offers?.indexOfOrNull(selectedOffer) ?: 0,
                origin = "Clubview"
            )
        )
    }

    fun openTopPlayer(playerItem: TenantDetailTopPlayerItem) {
        val user = (playerItem.data as? User) ?: return

        // The event below is posted even if no user intent could be built, as long as a tenant is
        // loaded.
        externalIntentProvider.userIntent(user, null)?.let { navigationManager.show(it) }

        interactor.tenant.value
            ?.let { TenantEvent.tenantDetailOpenTopPlayer(it, user) }
            ?.let { appEventManager.post(it) }
    }

    fun openMatchResult(item: ResultCardViewItem) {
        val match = (item.data as? Match) ?: return

        externalIntentProvider.matchIntent(match)?.let { navigationManager.show(it) }

        interactor.tenant.value
            ?.let { TenantEvent.tenantDetailOpenMatchResult(it, match) }
            ?.let { appEventManager.post(it) }
    }

    fun openPlayerProfile(matchItem: ResultCardViewItem, userId: String) {
        val matchData = (matchItem.data as? Match) ?: return
        // The user is looked up among the stored match players by id. The match's sportId is
        // passed with the user intent. No analytics event is posted here.
        val user = homeInteractor.findMatchPlayer(Id(userId)) ?: return

        externalIntentProvider.userIntent(user, matchData.sportId)?.let { navigationManager.show(it) }
    }

}
