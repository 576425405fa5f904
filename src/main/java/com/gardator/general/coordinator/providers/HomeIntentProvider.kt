/*
 * Implements the home module's External interface, mapping each home entry point to a coordinator
 * call through ICoordinatorProvider. Every method returns a nullable intent and uses a safe call,
 * so a null coordinator yields no intent. Raw action strings from home are turned into typed
 * actions with fromRawValue before they reach the academy and match coordinators. The injected
 * IRemoteConfiguration is read only when opening a tenant, to choose its starting section.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.usePlayTabAsDefaultForTenantDetail
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.academy.presenter.coursedetail.AcademyCourseAction
import com.gardator.modules.academy.presenter.lessondetail.AcademyClassAction
import com.gardator.modules.match.coordinator.matchDetail
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class HomeIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider,
    private val remoteConfig: IRemoteConfiguration
) : com.gardator.modules.home.coordinator.HomeIntentProvider.External {

    override fun openSettingsIntent(): INavigationIntent? =
        coordinatorProvider.profileCoordinator?.openSettings()

    /**
     * The chosen option is reported through onOptionChosen.
     */
    override fun openOptionsIntent(onOptionChosen: (Any?) -> Unit): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.matchOptionPicker(onOptionChosen)

    override fun openSportIntent(sportId: SportId): INavigationIntent? =
        coordinatorProvider.profileCoordinator?.openSportProfile(sportId)

    /**
     * homeFilters is passed through as given, including null.
     */
    override fun openLessonsListIntent(homeFilters: LessonsListFilters?): INavigationIntent? =
        coordinatorProvider.academyCoordinator?.publicLessonsIntent(homeFilters)

    /**
     * A null action stays null. Otherwise the string is converted with
     * AcademyCourseAction.fromRawValue before it is passed along with the course id.
     */
    override fun openCourseIntent(courseId: Id, action: String?): INavigationIntent? =
        coordinatorProvider.academyCoordinator?.courseDetailIntentWith(
            courseId,
            action?.let { AcademyCourseAction.fromRawValue(it) }
        )

    override fun openTournamentsIntent(): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.bookingTypeConfigure()

    /**
     * matchDetail here is the imported extension. It receives the match id, the match itself,
     * null, and the pending action parsed from action, or null when action is null.
     */
    override fun openMatchIntent(match: Match, action: String?): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.matchDetail(
            match.matchId, match, null,
            action?.let { MatchDetailPendingAction.fromRawValue(it) }
        )

    /**
     * Shares lessonDetailIntent with openAcademyClassIntent. Here TypeLesson.lesson and a null
     * action distinguish the call.
     */
    override fun openLessonIntent(lesson: Lesson): INavigationIntent? =
        coordinatorProvider.academyCoordinator?.lessonDetailIntent(
            lesson.lessonId,
            TypeLesson.lesson,
            null
        )

    override fun openActivityListIntent(homeFilters: ActivityListInteractorFilter?): INavigationIntent? =
        coordinatorProvider.activityCoordinator?.openSearchActivities(homeFilters)

    override fun openProfileIntent(): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.uploadScore()

    /**
     * Same target as openLessonIntent, but with TypeLesson.academyClass and an action parsed by
     * AcademyClassAction.fromRawValue when one is given.
     */
    override fun openAcademyClassIntent(aClass: AcademyClass, action: String?): INavigationIntent? =
        coordinatorProvider.academyCoordinator?.lessonDetailIntent(
            aClass.id,
            TypeLesson.academyClass,
            action?.let { AcademyClassAction.fromRawValue(it) }
        )

    override fun openTenantsListIntent(): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.matchWizardSortBy()

    /**
     * Builds the same intent as openMatchesIntent below.
     */
    override fun openBookingsIntent(): INavigationIntent? =
        coordinatorProvider.availabilityCoordinator?.matchWizardSortBy()

    override fun openTrainingIntent(): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.configurator()

    override fun openPlayersIntent(): INavigationIntent? =
        coordinatorProvider.paymentCoordinator?.openPaymentOptions()

    override fun openCoursesIntent(): INavigationIntent? =
        coordinatorProvider.suggestionCoordinator?.matchWizardSortBy()

    override fun openShopIntent(): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.matchCreateSpotRequest()

    /**
     * With the remote flag on, the section is TenantDetailSection.play; with it off, null is
     * passed as the section.
     */
    override fun openTenantIntent(tenant: Tenant): INavigationIntent? {
        return coordinatorProvider.tenantCoordinator?.detail(
            tenant,
            section = if (remoteConfig.usePlayTabAsDefaultForTenantDetail()) {
                TenantDetailSection.play
            } else {
                null
            }
        )
    }

    override fun openTournamentIntent(tournament: Tournament): INavigationIntent? =
        coordinatorProvider.tournamentCoordinator?.detailIntent(tournament)

    override fun openMatchesIntent(): INavigationIntent? =
        coordinatorProvider.availabilityCoordinator?.matchWizardSortBy()

    /**
     * getWebCoordinator receives the url and null. If it returns null, no intent is produced.
     */
    override fun openUrlIntent(url: String): INavigationIntent? {
        return coordinatorProvider.getWebCoordinator(
            url,
            null
        )?.matchWizardSortBy()
    }

    override fun openNotificationsIntent(): INavigationIntent? =
        coordinatorProvider.notificationCoordinator?.inboxIntent()

    override fun openMatchesForYouIntent(): INavigationIntent? =
        coordinatorProvider.matchCoordinator?.communityMatch()
}
