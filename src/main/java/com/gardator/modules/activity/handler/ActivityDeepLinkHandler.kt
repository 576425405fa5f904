/*
 * Routes deep links whose path contains the activity module path. A link whose last segment is
 * "activities", or which has no segments, opens the activity tab or a filtered list. Any other
 * last segment is taken as an entity id and looked up as a lesson, tournament and league at once.
 * The first match found is presented through the tab bar navigation manager, with the coordinators
 * building the intents.
 */
package com.gardator.modules.activity.handler

import android.net.Uri
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.service.IActivityService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.interactor.ActivityListInteractorActivityType
import com.gardator.common_utils.interactor.ActivityListInteractorActivityTypes
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.ActivityType
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.academy.coordinator.IAcademyCoordinator
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.interactor.toLessonsListFilters
import com.gardator.modules.activity.coordinator.IActivityCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class ActivityDeepLinkHandler(
    private val activityCoordinator: IActivityCoordinator,
    private val academyCoordinator: IAcademyCoordinator?,
    private val navigationManager: ITabBarNavigationManager,
    private val activityService: IActivityService
) : IDeepLinkHandler {

    override fun canHandle(url: Uri): Boolean {
        // Substring match, so the module path may appear anywhere in the path; a URL with no path
        // never matches.
        return url.path?.contains(AppLink.Module.Activity.path) == true
    }

    override fun requiresLogin(url: Uri): Boolean {
        return false
    }

    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }

    /**
     * Always returns true, since both branches return true. For example, a last segment "42" is
     * resolved as an entity, while "activities" opens the tab.
     */
    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val lastPathSegment = url.pathSegments.lastOrNull()
        if (lastPathSegment == null || lastPathSegment == "activities") {
            return openActivityTab(url, withUserInteraction)
        } else {
            return resolveEntityLink(lastPathSegment, withUserInteraction)
        }
    }

    private fun openActivityTab(url: Uri, withUserInteraction: Boolean): Boolean {
        // Without user interaction the link counts as handled but nothing is navigated.
        if (!withUserInteraction) return true

        // If the tab bar has an activity tab, just select it;
        // otherwise, present the corresponding activity list.
        val activityTabItem = navigationManager.tabItems.firstOrNull { it.id == "activity" }
        // An existing tab with id "activity" takes priority, and the query parameters are then
        // ignored.
        if (activityTabItem != null) {
            navigationManager.selectTab(activityTabItem)
        } else {
            // Filter activity list.
            val filter = url.buildFilter()
            // Only the first requested type decides: lesson goes to the academy list; any other
            // type, or none, goes to the player activity search.
            val activityType = when (filter.activityTypes.activities?.firstOrNull()) {
                ActivityListInteractorActivityType.lesson -> ActivityType.academy
                else -> ActivityType.playerActivity
            }

            val intent = when (activityType) {
                ActivityType.playerActivity -> {
                    activityCoordinator.openSearchActivities(filter)
                }

                ActivityType.academy -> {
                    // With no academy coordinator the intent is null and nothing is shown.
                    academyCoordinator?.publicLessonsIntent(filter.toLessonsListFilters())
                }

                else -> null
            }

            if (intent != null) {
                navigationManager.show(intent, NavigationAnimation.present)
            }
        }

        return true
    }

    private fun resolveEntityLink(entityId: String, withUserInteraction: Boolean): Boolean {
        if (!withUserInteraction) {
            return true
        }

        // The same id string is tried as a lesson, a tournament and a league. Map widens each
        // result to a nullable type so that the null given to thenReturn below fits.
        val lesson = activityService.fetchLesson(Id(entityId))
            .map<Lesson?> { passLesson(it) }
        val tournament = activityService.fetchTournament(TournamentId(entityId))
            .map<Tournament?> { passTournament(it) }
        val league = activityService.fetchLeague(LeagueId(entityId))
            .map<League?> { passLeague(it) }

        // True is returned at once without waiting; navigation happens later, only when the
        // combined promise is fulfilled.
        return whenAll(
            lesson.thenReturn(null),
            tournament.thenReturn(null),
            league.thenReturn(null)
        )
            .onFulfilled { onTupleResolved(it) }
            .let { true }
    }

    private fun onTupleResolved(tuple: ResultTuple3<Lesson?, Tournament?, League?>) {
        val (lesson, tournament, league) = tuple
        navigateToResult(lesson, tournament, league)
    }
    private fun passLesson(lesson: Lesson) = lesson
    private fun passTournament(tournament: Tournament) = tournament
    private fun passLeague(league: League) = league

    private fun navigateToResult(lesson: Lesson?, tournament: Tournament?, league: League?) {
        // Priority is lesson, then tournament, then league. If a lesson is found but the academy
        // coordinator is null, nothing is shown and the tournament is not tried.
        val intent = when {
            lesson != null -> academyCoordinator?.lessonDetailIntent(lesson.lessonId, TypeLesson.lesson, null)
            tournament != null -> activityCoordinator.openTournament(tournament)
            league != null -> activityCoordinator.openLeague(league)
            else -> null
        }

        if (intent == null) return
        navigationManager.show(intent, NavigationAnimation.present)
    }

    /**
     * A missing sport_id falls back to the default sport. A missing type leaves activities null,
     * meaning no type restriction; otherwise it is a one-element list.
     */
    private fun Uri.buildFilter(): ActivityListInteractorFilter {
        val sportId = this.getQueryParameter("sport_id")?.let { SportId(it) }
        val activityType = this.getQueryParameter("type")?.let { ActivityListInteractorActivityType.fromRawValue(it) }

        return ActivityListInteractorFilter(
            activityType = ActivityListInteractorActivityTypes(activities = when (activityType) { null -> null; else -> listOf(activityType) }),
            sportId = sportId ?: ActivityListInteractorFilter.Defaults.defaultSportId
        )
    }
}
