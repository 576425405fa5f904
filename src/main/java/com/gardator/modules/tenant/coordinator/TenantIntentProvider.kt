/*
 * Declares the two navigation contracts used by tenant screens, grouped under one abstract class.
 * Internal covers the tenant detail and availability notification intents, which TenantCoordinator
 * implements and passes to the play presenter as itself. External lists intents for other screens
 * such as matches, users, payments, academy and priority alerts, and TenantCoordinator receives it
 * in its constructor and hands it to most presenters it builds.
 */
package com.gardator.modules.tenant.coordinator

import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.gardator.common_utils.model.MatchConfigurationItem
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.payment.Offer
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.presenter.TenantDetailAction
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date

/**
 * Has no members besides its two nested interfaces, so it serves only as the name
 * TenantIntentProvider.Internal and TenantIntentProvider.External.
 */
abstract class TenantIntentProvider {
    /**
     * Both methods return non-null intents, unlike every method of External.
     */
    interface Internal {
        /**
         * In TenantCoordinator this forwards to detail() with origin navigation. filters is an
         * untyped map here and is cast before it reaches the interactor.
         */
        fun tenantDetailIntent(
            tenant: Tenant,
            sportId: SportId?,
            dateRange: TimeZoneDateRange?,
            section: TenantDetailSection?,
            time: Date?,
            filters: Map<*, *>?,
            action: TenantDetailAction?
        ): INavigationIntent

        /**
         * Takes an existing interactor, so the notification screen works on the tenant state of
         * the detail screen that opens it.
         */
        fun availabilityNotificationIntent(interactor: TenantDetailInteractor): INavigationIntent
    }

    /**
     * Every method returns INavigationIntent?, so callers must handle a missing screen.
     * TenantCoordinator handles a null academyIntent by leaving out the academy page.
     */
    interface External {
        fun playerActivityIntent(playerActivity: PlayerActivity): INavigationIntent?

        fun matchDetailIntent(
            match: Match,
            selectedTeam: MatchTeam?,
            action: MatchDetailPendingAction?
        ): INavigationIntent?

        fun academyIntent(tenant: Tenant): INavigationIntent?

        fun urlIntent(url: String): INavigationIntent?

        fun matchIntent(match: Match): INavigationIntent?

        fun tenantIntent(tenant: Tenant): INavigationIntent?

        fun sportCompletionIntent(
            sportId: SportId,
            completeCallback: (() -> Unit)?
        ): INavigationIntent?

        fun tournamentIntent(tournament: Tournament): INavigationIntent?

        fun matchProposalIntent(
            proposal: MatchProposal,
            levelRangeInfo: List<MatchLevelRangeInformation>,
            callback: (MatchConfigurationItem) -> Unit
        ): INavigationIntent?

        fun leagueIntent(league: League): INavigationIntent?

        fun cartIntent(cart: Cart): INavigationIntent?

        fun userIntent(
            user: User,
            sportId: SportId?
        ): INavigationIntent?

        fun offerIntent(offer: Offer): INavigationIntent?

        fun lessonIntent(lesson: Lesson): INavigationIntent?

        fun sportsIntent(
            sports: List<Sport>,
            callback: ((Sport) -> Unit)?
        ): INavigationIntent?

        fun rankingIntent(ranking: Ranking): INavigationIntent?

        fun defaultIntent(): INavigationIntent?

        fun priorityAlertIntent(
            sportId: SportId,
            tenant: Tenant,
            dateRange: DateRange?,
            location: PriorityAlertEntryPointLocation
        ): INavigationIntent?

        fun tenantSubscriptionIntent(tenant: Tenant): INavigationIntent?
    }
}
