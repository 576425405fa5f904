/*
 * Drives the private-class coach search screen in MVI style. On creation it loads the tenant's
 * coaches, caches them grouped by sport and emits a loaded result, which reduce maps into a fresh
 * view state; a tab change only updates the selected tab. Selecting a coach looks the coach up in
 * that cache, posts an AcademyEvent when a current user exists, then replaces the current view
 * with the coach availability screen. Coach selection therefore depends on the load having been
 * fulfilled first.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IUserService
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesAction
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesResult
import com.gardator.modules.academy.model.bookprivateclass.SearchPrivateCoachesViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class SearchPrivateCoachesPresenter(
    private val getCoachesUseCase: IGetTenantCoachesUseCase,
    private val mapper: GetTenantCoachesResultMapper,
    private val tenant: Tenant,
    private val intentProvider: AcademyIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager,
    private val userService: IUserService
) : MVIPresenter<SearchPrivateCoachesViewState, SearchPrivateCoachesAction, SearchPrivateCoachesResult>(SearchPrivateCoachesViewState.loading) {

    /**
     * Filled when the coach load is fulfilled. Until then it is empty, so selectCoach ignores
     * every selection.
     */
    private var coachesBySport: Map<SportId, List<User>> = emptyMap()

    override fun performAction(
        action: SearchPrivateCoachesAction,
        results: (SearchPrivateCoachesResult) -> Unit
    ) {
        when (action) {
            SearchPrivateCoachesAction.onCreated -> {
                loadCoaches(results)
            }
            is SearchPrivateCoachesAction.onSelectCoach -> {

                // The raw ids from the action are wrapped as Id and SportId so they match the
                // cache keys and the users' ids.
                selectCoach(
                    coach = Id(action.id),
                    sport = SportId(action.sportId),
                    tenant = tenant
                )
            }
            is SearchPrivateCoachesAction.tabSelected -> {
                results(SearchPrivateCoachesResult.tabChanged(action.index))
            }
        }
    }

    override fun reduce(currentViewState: SearchPrivateCoachesViewState, result: SearchPrivateCoachesResult) = when (result) {
        is SearchPrivateCoachesResult.coachesLoaded -> {
            // Each load builds a new loaded state from the mapped data rather than updating the
            // current one.
            SearchPrivateCoachesViewState.loaded(data = mapper.mapToViewState(result.data))
        }
        is SearchPrivateCoachesResult.tabChanged -> {
            // Derived from the current state, so switching tabs does not trigger a reload.
            currentViewState.withTab(result.index)
        }
    }

    private fun loadCoaches(results: (SearchPrivateCoachesResult) -> Unit) {
        getCoachesUseCase.execute(tenant)
            .onFulfilled {
                coachesBySport = it.coaches
            }
            .onFulfilled {
                results(SearchPrivateCoachesResult.coachesLoaded(it))
            }
    }

    private fun selectCoach(
        coach: Id,
        sport: SportId,
        tenant: Tenant
    ) {
        // Shadows the Id parameter with the matching User. An unknown sport or id, including any
        // selection made before loading finishes, ends the call with no event and no navigation.
        val coach = coachesBySport[sport]?.find { it.id == coach } ?: return

        publishCoachSelected(sport, coach, tenant)

        val destination = intentProvider.coachAvailabilityIntent(coach, sport, tenant)
        // The current view is dismissed before the availability screen is shown, so the new screen
        // replaces the search screen rather than stacking on it.
        navigationManager.currentView?.let {
            navigationManager.dismiss(it)
        }
        navigationManager.show(destination, NavigationAnimation.floatingBottom)
    }

    private fun publishCoachSelected(
        sport: SportId,
        coach: User,
        tenant: Tenant
    ) {
        // The event is posted only when a user value exists; when it is null the event is skipped,
        // but navigation still goes ahead.
        userService.user.value?.let {
            val event = AcademyEvent.bookPrivateClassCoachSelected(
                sportName = sport.value,
                coach = coach,
                tenant = tenant,
                user = it
            )
            appEventManager.post(event)
        }
    }
}
