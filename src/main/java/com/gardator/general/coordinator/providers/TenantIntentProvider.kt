/*
 * Builds navigation intents for tenant screens by delegating to coordinators from
 * ICoordinatorProvider. It uses IServiceProvider only to read the authentication state. Most
 * methods forward their arguments, sometimes taking an id such as matchId, lessonId or the player
 * activity id from the model object first. tenantIntent is the only branch: its result depends on
 * whether the user is logged in when the intent is built. priorityAlertIntent gives the
 * notification coordinator a callback that discards any alert it receives.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.league.League
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchProposal
import com.gardator.common_utils.model.MatchConfigurationItem
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.foundation.model.DateRange
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.academy.domainmodel.common.TypeLesson
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class TenantIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider,
    private val serviceProvider: IServiceProvider,
) : com.gardator.modules.tenant.coordinator.TenantIntentProvider.External {

    override fun playerActivityIntent(playerActivity: PlayerActivity): INavigationIntent? {
        // Only the activity's id is passed, so the coordinator starts from the id rather than from
        // the PlayerActivity object.
        return coordinatorProvider.playerActivityCoordinator?.createActivityIntent(playerActivity.id)
    }

    override fun matchDetailIntent(
        match: Match,
        selectedTeam: MatchTeam?,
        action: MatchDetailPendingAction?
    ): INavigationIntent? {
        // Both the id and the full match object are passed. selectedTeam and action may be null
        // and are forwarded as given.
        return coordinatorProvider.matchCoordinator?.matchDetail(match.matchId, match, selectedTeam, action)
    }

    override fun academyIntent(tenant: Tenant): INavigationIntent? {
        return coordinatorProvider.academyCoordinator?.tenantDetailAcademyIntent(tenant)
    }

    override fun urlIntent(url: String): INavigationIntent? {
        return coordinatorProvider.getWebCoordinator(url, null)?.matchWizardSortBy()
    }

    override fun defaultIntent(): INavigationIntent? {
        return coordinatorProvider.matchCoordinator?.matchWizardSortBy()
    }

    override fun priorityAlertIntent(
        sportId: SportId,
        tenant: Tenant,
        dateRange: DateRange?,
        location: PriorityAlertEntryPointLocation
    ): INavigationIntent? {
        // The single tenant is wrapped in a one-element list. The trailing lambda routes the
        // resulting alert to ignoreAlert, which returns Unit, so nothing is done with it.
        return coordinatorProvider.notificationCoordinator.alertWizardIntent(
            sportId = sportId,
            tenants = listOf(tenant),
            dateRange = dateRange,
            location = location
        ) { alert -> ignoreAlert(alert) }
    }

    override fun tenantSubscriptionIntent(tenant: Tenant): INavigationIntent? {
        return coordinatorProvider.academyCoordinator?.searchPrivateCoachesIntent(tenant)
    }

    override fun matchIntent(match: Match): INavigationIntent? {
        // This is the same call as matchDetailIntent, with no selected team and no pending action.
        return coordinatorProvider.matchCoordinator?.matchDetail(match.matchId, match, null, null)
    }

    override fun tenantIntent(tenant: Tenant): INavigationIntent? {
        // Linking a tenant needs a logged-in user; otherwise the auth flow is opened
        return if (serviceProvider.authenticationService.isLoggedIn) {
            // isLoggedIn is read when the intent is built. A login that happens after the intent
            // is returned does not change which intent it is.
            coordinatorProvider.linkedTenantCoordinator?.createLoginIntent(tenant, null)
        } else {
            coordinatorProvider.authCoordinator?.createOnboardingIntent()
        }
    }

    override fun sportCompletionIntent(sportId: SportId, completeCallback: (() -> Unit)?): INavigationIntent? {
        // completeCallback may be null and is forwarded as is. The third argument is always null
        // here.
        return coordinatorProvider.levelCoordinator?.levelFlowIntent(sportId, completeCallback, null)
    }

    override fun tournamentIntent(tournament: Tournament): INavigationIntent? {
        return coordinatorProvider.tournamentCoordinator?.detailIntent(tournament)
    }

    override fun matchProposalIntent(
        proposal: MatchProposal,
        levelRangeInfo: List<MatchLevelRangeInformation>,
        callback: (MatchConfigurationItem) -> Unit
    ): INavigationIntent? {
        return coordinatorProvider.matchCoordinator?.matchProposal(proposal, levelRangeInfo, callback)
    }

    override fun leagueIntent(league: League): INavigationIntent? {
        return coordinatorProvider.leagueCoordinator?.openLeague(league)
    }

    override fun cartIntent(cart: Cart): INavigationIntent? {
        return coordinatorProvider.paymentCoordinator?.openCart(cart)
    }

    override fun userIntent(user: User, sportId: SportId?): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openUserProfile(user, sportId)
    }

    override fun offerIntent(offer: Offer): INavigationIntent? {
        return coordinatorProvider.paymentCoordinator?.openOfferPurchase(offer)
    }

    override fun lessonIntent(lesson: Lesson): INavigationIntent? {
        // The lesson type is fixed to TypeLesson.lesson, and the third argument is null.
        return coordinatorProvider.academyCoordinator?.lessonDetailIntent(lesson.lessonId, TypeLesson.lesson, null)
    }

    override fun sportsIntent(sports: List<Sport>, callback: ((Sport) -> Unit)?): INavigationIntent? {
        // callback may be null and is forwarded unchanged. The boolean argument is always true
        // here.
        return coordinatorProvider.settingCoordinator?.openSportSelector(sports, true, callback)
    }

    override fun rankingIntent(ranking: Ranking): INavigationIntent? {
        return coordinatorProvider.rankingCoordinator?.rankingDetailIntent(ranking, null)
    }

    companion object {
        /**
         * Ignores its argument and returns Unit. It serves only as the alert callback in
         * priorityAlertIntent.
         */
        private fun ignoreAlert(alert: PriorityNotificationAlert) = Unit
    }

}
