/*
 * Defines the navigation contract between the home module and the rest of the app. HomeCoordinator
 * receives an External implementation and builds every outgoing navigation intent through it.
 */
package com.gardator.modules.home.coordinator

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Every intent is nullable: the host answers null where the destination's module is unavailable.
 * External lists the intents the home module asks its host for. Internal is implemented by
 * HomeCoordinator and declares no members.
 */
sealed class HomeIntentProvider {
    /**
     * HomeCoordinator itself calls openUrlIntent, openSettingsIntent, openNotificationsIntent and
     * openMatchesForYouIntent. The same instance is also passed to the play, tenants, pending
     * actions and home tab navigation middlewares.
     */
    interface External {
        /**
         * Used by HomeCoordinator.getArticleIntent, which passes the article string through as the
         * url.
         */
        fun openUrlIntent(url: String): INavigationIntent?

        fun openAcademyClassIntent(aClass: AcademyClass, action: String?): INavigationIntent?
        fun openLessonIntent(lesson: Lesson): INavigationIntent?
        fun openMatchIntent(match: Match, action: String?): INavigationIntent?
        fun openTournamentIntent(tournament: Tournament): INavigationIntent?

        /*
         * Navigation Intents
         */
        fun openBookingsIntent(): INavigationIntent?
        fun openCoursesIntent(): INavigationIntent?
        fun openCourseIntent(courseId: Id, action: String?): INavigationIntent?
        fun openLessonsListIntent(homeFilters: LessonsListFilters?): INavigationIntent?
        fun openActivityListIntent(homeFilters: ActivityListInteractorFilter?): INavigationIntent?
        fun openMatchesForYouIntent(): INavigationIntent?
        fun openMatchesIntent(): INavigationIntent?
        fun openNotificationsIntent(): INavigationIntent?
        fun openOptionsIntent(onOptionChosen: (Any?) -> Unit): INavigationIntent?
        fun openPlayersIntent(): INavigationIntent?
        fun openProfileIntent(): INavigationIntent?
        fun openSettingsIntent(): INavigationIntent?
        fun openShopIntent(): INavigationIntent?
        fun openSportIntent(sportId: SportId): INavigationIntent?
        fun openTournamentsIntent(): INavigationIntent?
        fun openTenantIntent(tenant: Tenant): INavigationIntent?
        fun openTenantsListIntent(): INavigationIntent?
        fun openTrainingIntent(): INavigationIntent?
    }

    interface Internal
}
