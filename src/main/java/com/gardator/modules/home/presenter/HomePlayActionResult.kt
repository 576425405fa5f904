/*
 * Results produced by the home play section, each an ActionResult. Each open* result also
 * implements HomePlayActionNavigationResult. The last three also implement
 * HomePlayMetricsActionResult. The new-count results and both friends-matches loading results
 * implement neither marker, so code can tell these groups apart by type.
 */
package com.gardator.modules.home.presenter

import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.modules.home.view.FriendsMatchesState
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class HomePlayActionResult : ActionResult {
    object openReservations : HomePlayActionResult(), HomePlayActionNavigationResult

    object openMatches : HomePlayActionResult(), HomePlayActionNavigationResult

    object openFriendsMatches : HomePlayActionResult(), HomePlayActionNavigationResult

    data class openLessons(
        val filters: LessonsListFilters?
    ) : HomePlayActionResult(),
        HomePlayActionNavigationResult

    data class openCompetitions(
        val filters: ActivityListInteractorFilter?
    ) : HomePlayActionResult(),
        HomePlayActionNavigationResult

    /**
     * The three new* results carry a count each and are neither navigation nor metrics results.
     */
    data class newMatches(val count: Int) : HomePlayActionResult()

    data class newLessons(val count: Int) : HomePlayActionResult()

    data class newCompetitions(val count: Int) : HomePlayActionResult()

    /**
     * loadingFriendsMatches carries no data, while the loadedFriendsMatches that follows it
     * carries the resulting FriendsMatchesState.
     */
    data object loadingFriendsMatches : HomePlayActionResult()

    data class loadedFriendsMatches(val state: FriendsMatchesState) : HomePlayActionResult()

    data class viewFriendsMatches(val total: Int) :
        HomePlayActionResult(),
        HomePlayMetricsActionResult

    data class friendsMatchesOpen(val count: Int) :
        HomePlayActionResult(),
        HomePlayMetricsActionResult

    /**
     * name is required while badge may be null.
     */
    data class playActionOpen(
        val name: String,
        val badge: String?
    ) : HomePlayActionResult(),
        HomePlayMetricsActionResult
}
