/*
 * Lists the league module's app events as one sealed hierarchy of IAppEvent types, so a when over
 * LeagueEvent can be checked for exhaustiveness. Most events carry the league they concern, some
 * add an origin, reason or section, and two carry nothing.
 */
package com.gardator.modules.league.event

import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.gardator.modules.league.model.LeagueDetailSection
import com.gardator.mozart.managers.event.IAppEvent
import com.synedor.core.IView

/**
 * Subclasses are plain classes, not data classes, so two events with equal fields are not equal.
 */
sealed class LeagueEvent : IAppEvent {

    class leagueCancelEnrollment(
        val league: League,
        val origin: String
    ) : LeagueEvent()

    class leagueDetailChangeSection(
        val league: League,
        val section: LeagueDetailSection
    ) : LeagueEvent()

    class leagueDetailChatOpen(
        val league: League,
        val userIsPlayer: Boolean
    ) : LeagueEvent()

    class leagueDetailMenuClicked(
        val league: League
    ) : LeagueEvent()

    class leagueDetailOpen(
        val league: League
    ) : LeagueEvent()

    class leagueDetailShare(
        val league: League,
        val origin: String
    ) : LeagueEvent()

    /**
     * A data object, so every post of this event is the same instance with no league attached.
     */
    data object leagueEnrolledPlayersClicked : LeagueEvent()

    class leagueJoinDenied(
        val league: League,
        val reason: String
    ) : LeagueEvent()

    class leagueJoinNextRoundClicked(
        val league: League
    ) : LeagueEvent()

    class leagueMatchOpen(
        val league: League
    ) : LeagueEvent()

    /**
     * Carries a nullable view together with the enrollment type chosen for the league.
     */
    class leaguePaymentSelectorOpen(
        val league: League,
        val registrationType: LeagueEnrollmentType,
        val view: IView?
    ) : LeagueEvent()

    data object leaguePosterClicked : LeagueEvent()

    class leagueSpotReserved(
        val league: League,
        val origin: String
    ) : LeagueEvent()
}
