/*
 * Drives the league detail info screen in an MVI loop: performAction turns user actions into
 * navigation, posted events or results, and reduce folds each result into a new
 * LeagueDetailInfoState built by LeagueDetailInfoViewMapper. League and tenant data come from the
 * shared interactor and are read from it when the state is mapped, not carried whole through every
 * result. Subscriptions made on onAppear are collected in one Disposal and are ended only by
 * onDismiss.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.league.coordinator.LeagueIntentProvider
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailInfoAction
import com.gardator.modules.league.model.LeagueDetailInfoResult
import com.gardator.modules.league.model.LeagueDetailInfoState
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueDetailTenantState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class LeagueDetailInfoMviPresenter(
    private val appEventManager: IAppEventManager,
    private val internalIntentProvider: LeagueIntentProvider.Internal,
    private val externalIntentProvider: LeagueIntentProvider.External,
    private val interactor: LeagueDetailInteractor,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager
) : MVIPresenter<LeagueDetailInfoState, LeagueDetailInfoAction, LeagueDetailInfoResult>(
    initialState = LeagueDetailInfoState.empty
) {
    private val viewMapper = LeagueDetailInfoViewMapper(interactor)

    private val disposal = Disposal()

    override fun reduce(
        currentViewState: LeagueDetailInfoState,
        result: LeagueDetailInfoResult
    ) = when (result) {
        is LeagueDetailInfoResult.leagueLoaded -> {
            // The tenant is rebuilt from the interactor on each league result, so a tenant loaded
            // earlier is kept when the league changes.
            LeagueDetailInfoState.league(viewMapper.mapLeague(result.league, tenant = buildTenantState()))
        }
        is LeagueDetailInfoResult.tenantLoaded -> {
            // A tenant can only be shown with a league; if the interactor has none yet, the result
            // is dropped and the state stays as it was.
            interactor.league.value
                ?.let { league ->
                    val tenant = viewMapper.mapTenant(result.tenant)
                    LeagueDetailInfoState.league(viewMapper.mapLeague(league, tenant))
                } ?: currentViewState
        }
    }

    override fun performAction(action: LeagueDetailInfoAction, results: (LeagueDetailInfoResult) -> Unit) {
        when (action) {
            LeagueDetailInfoAction.onAppear -> {
                // Each observer skips the current value and, on any later change of league, tenant
                // or loading users, remaps the whole league. The direct call below covers the
                // values present now.
                interactor.league.observeSkippingFirst {
                    notifyLeagueLoaded(results)
                }.addTo(disposal)
                interactor.tenant.observeSkippingFirst {
                    notifyLeagueLoaded(results)
                }.addTo(disposal)
                interactor.usersLoading.observeSkippingFirst {
                    notifyLeagueLoaded(results)
                }.addTo(disposal)
                notifyLeagueLoaded(results)
            }
            LeagueDetailInfoAction.onDismiss -> {
                // Ends every subscription added on onAppear, so later interactor changes no longer
                // produce results.
                disposal.disposeAll()
            }
            LeagueDetailInfoAction.openTenant -> {
                navigateToTenant()
            }
            LeagueDetailInfoAction.openMaps -> {
                openMaps()
            }
            LeagueDetailInfoAction.openTeamList -> {
                openTeamList()
            }
            LeagueDetailInfoAction.onPosterTapped -> {
                onPosterClicked()
            }
            is LeagueDetailInfoAction.selectPlayer -> {
                openPlayerProfile(action.playerItem)
            }
        }
    }

    private fun buildTenantState(): LeagueDetailTenantState? {
        // Prefers the fully loaded Tenant and falls back to the tenant embedded in the league.
        // Returns null when neither is available.
        return interactor.tenant.value?.let(viewMapper::mapTenant) ?:
                interactor.league.value?.let { league -> viewMapper.mapActivityTenant(league.tenant) }
    }

    private fun openMaps() {
        val tenant = interactor.league.value?.tenant
        val coordinate = interactor.league.value?.tenant?.address?.coordinate
        // The map opens only when toTuple2 gives a tuple, with the tenant as value1 and its
        // coordinate as value2.
        toTuple2(tenant, coordinate)?.let { tuple ->
            outgoingManager.openMap(
                latitude = tuple.value2.lat,
                longitude = tuple.value2.lon,
                title = tuple.value1.name
            )
        }
    }

    private fun onPosterClicked() {
        appEventManager.post(LeagueEvent.leaguePosterClicked)
    }

    private fun navigateToTenant() {
        // Without a loaded tenant or a created intent, the tenant's location is opened in maps
        // instead.
        interactor.tenant.value?.let(externalIntentProvider::createTenantIntent)?.let(navigationManager::show) ?: openMaps()
    }

    /**
     * Emits nothing while the league is not loaded.
     */
    private fun notifyLeagueLoaded(
        results: (LeagueDetailInfoResult) -> Unit
    ) { interactor.league.value?.let { results(LeagueDetailInfoResult.leagueLoaded(it)) } }

    private fun openPlayerProfile(playerItem: LeagueDetailPlayerItem) {
        // Players without a user id cannot be opened. The user must also be found and the league's
        // sport known.
        val userId = playerItem.userId ?: return
        toTuple2(interactor.findUser(userId = Id(userId)), interactor.league.value?.sportId)
            ?.let { tuple ->
                externalIntentProvider.createUserSportIntent(tuple.value1, tuple.value2)?.let(navigationManager::show)
            }
    }

    private fun openTeamList() {
        interactor.league.value?.let {
            // The event is posted before the intent is built, so it is sent even when no intent
            // results.
            appEventManager.post(LeagueEvent.leagueEnrolledPlayersClicked)
            internalIntentProvider.createTeamsIntent(it, interactor)?.let(navigationManager::show)
        }
    }

}
