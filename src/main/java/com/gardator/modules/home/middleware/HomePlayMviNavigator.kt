/*
 * Turns navigation results from the home play section into screen transitions. onActionResult
 * ignores any result that is not a HomePlayActionNavigationResult, then picks one of five private
 * helpers by result type. Each helper asks the external intent provider for an intent and hands it
 * to the navigation manager. Only action results are handled here, not view actions, and no state
 * is kept between calls.
 */
package com.gardator.modules.home.middleware

import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.modules.home.coordinator.HomeIntentProvider
import com.gardator.modules.home.presenter.HomePlayActionNavigationResult
import com.gardator.modules.home.presenter.HomePlayActionResult
import com.gardator.modules.home.view.HomePlayViewAction
import com.gardator.modules.home.view.HomePlayViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class HomePlayMviNavigator(private val navigationManager: INavigationManager,
                           private val intentProvider: HomeIntentProvider.External) :
        MVIMiddleware<HomePlayViewState,
                HomePlayViewAction,
                HomePlayActionResult>() {

    override fun onActionResult(result: HomePlayActionResult, presenter: MVIPresenter<HomePlayViewState,
                HomePlayViewAction,
                HomePlayActionResult>) {
        (result as? HomePlayActionNavigationResult)?.let { navigationResult ->
            when (navigationResult) {
                is HomePlayActionResult.openReservations -> openReservations()
                is HomePlayActionResult.openMatches -> openMatches()
                is HomePlayActionResult.openLessons -> openLessons(navigationResult.filters)
                is HomePlayActionResult.openCompetitions -> openCompetitions(navigationResult.filters)
                HomePlayActionResult.openFriendsMatches -> openFriendsMatches()
            }
        }
    }

    private fun openReservations() {
        // The elvis return means a null intent from the provider shows nothing and the call ends
        // quietly; every helper below follows the same pattern.
        navigationManager.show(intentProvider.openBookingsIntent() ?: return)
    }

    private fun openMatches() {
        navigationManager.show(intentProvider.openTenantsListIntent() ?: return)
    }

    private fun openLessons(filters: LessonsListFilters?) {
        navigationManager.show(intentProvider.openLessonsListIntent(filters) ?: return)
    }

    private fun openCompetitions(filters: ActivityListInteractorFilter?) {
        navigationManager.show(intentProvider.openActivityListIntent(filters) ?: return)
    }

    private fun openFriendsMatches() {
        navigationManager.show(intentProvider.openTournamentsIntent() ?: return)
    }
}
