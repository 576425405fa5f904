/*
 * Declares the navigation intents the league screens need, split by where they come from. External
 * lists screens outside the module, such as authentication, sport selection, tenant, match, user
 * sport, enrollment, messaging and contact selection; LeagueCoordinator receives it in its
 * constructor. Internal lists the league screens that need a detail interactor, and
 * LeagueCoordinator implements it itself.
 */
package com.gardator.modules.league.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Has no members of its own and only groups the two interfaces under one name.
 */
abstract class LeagueIntentProvider {

    interface External {
        fun createAuthIntent(): INavigationIntent

        /**
         * The sport id and callback are passed through as given; the interface fixes only their
         * types.
         */
        fun createSportSelectIntent(sportId: SportId, completeCallback: () -> Unit): INavigationIntent

        fun createTenantIntent(tenant: Tenant): INavigationIntent

        fun createMatchIntent(matchId: MatchId): INavigationIntent

        fun createUserSportIntent(user: User, sportId: SportId): INavigationIntent

        fun createLeagueIntent(leagueId: LeagueId): INavigationIntent

        /**
         * onComplete gets the payment and the league as it stands after the enrollment.
         */
        fun createEnrollmentIntent(
            league: League,
            enrollmentType: LeagueEnrollmentType,
            contact: LeagueContactSelection?,
            onComplete: (PaymentIntent, League) -> Unit
        ): INavigationIntent

        fun createLeagueMessageIntent(id: LeagueId, postMessage: String): INavigationIntent

        /**
         * The selection limit and the anonymous flag are handed to the built screen, which reports
         * back through the callback.
         */
        fun createContactSelectionIntent(
            maxSelection: Int,
            anonymousAllowed: Boolean,
            onLeagueContactSelection: (LeagueContactSelection) -> Unit
        ): INavigationIntent

        /**
         * Its callback takes a nullable League, so callers must handle a null result.
         */
        fun createCompleteIntent(completeCallback: (League?) -> Unit): INavigationIntent
    }

    /**
     * Every method takes a league, and two also take the LeagueDetailInteractor of the detail
     * screen that asks.
     */
    interface Internal {

        fun createOptionsIntent(league: League, interactor: LeagueDetailInteractor): INavigationIntent

        fun createConfirmationIntent(paymentIntent: PaymentIntent, league: League): INavigationIntent

        fun createTeamsIntent(league: League, interactor: LeagueDetailInteractor): INavigationIntent
    }
}
