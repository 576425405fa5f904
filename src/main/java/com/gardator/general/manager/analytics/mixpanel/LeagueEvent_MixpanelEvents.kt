/*
 * Turns each LeagueEvent into a list holding one MPEventInfo, made of a Mixpanel event name and a
 * property map. The when has no else branch, so a new LeagueEvent subtype won't compile until it
 * gets a branch here. Most branches start from event.league.properties() and add one or two keys
 * with Map plus, where the right-hand value wins on a duplicate key. So keys such as "Where" or
 * "Reason" replace any key of the same name from the league properties.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.gardator.general.manager.analytics.helpers.pageName
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.model.LeagueDetailSection

/**
 * The poster and enrolled-players clicks send empty maps, with no league data. For the payment
 * selector, a null view sends "Where" as an empty string rather than dropping the key.
 */
fun leagueEventInfos(event: LeagueEvent): List<MPEventInfo> = when (event) {
    is LeagueEvent.leagueDetailOpen -> listOf(
        MPEventInfo(
            "Pageview LeagueDetailView",
            event.league.properties() + mapOf("Page Name" to "League View"),
        ),
    )
    is LeagueEvent.leagueDetailMenuClicked -> listOf(
        MPEventInfo("Clicked League Menu", event.league.properties()),
    )
    is LeagueEvent.leagueDetailShare -> listOf(
        MPEventInfo(
            "Clicked Share Activity",
            event.league.properties() + mapOf("Where" to event.origin),
        ),
    )
    is LeagueEvent.leagueDetailChatOpen -> listOf(
        MPEventInfo(
            "Open League Chat",
            event.league.properties() + mapOf("Is Player" to event.userIsPlayer),
        ),
    )
    is LeagueEvent.leaguePosterClicked -> listOf(
        MPEventInfo("Clicked League Poster", emptyMap()),
    )
    is LeagueEvent.leagueSpotReserved -> listOf(
        MPEventInfo(
            "Clicked Reserve League Spot",
            event.league.properties() + mapOf("Where" to event.origin),
        ),
    )
    is LeagueEvent.leagueJoinNextRoundClicked -> listOf(
        MPEventInfo("Clicked Join the Round N", event.league.properties()),
    )
    is LeagueEvent.leagueEnrolledPlayersClicked -> listOf(
        MPEventInfo("Clicked Enrolled Players", emptyMap()),
    )
    is LeagueEvent.leagueJoinDenied -> listOf(
        MPEventInfo(
            "Join League Denied",
            event.league.properties() + mapOf("Reason" to event.reason),
        ),
    )
    is LeagueEvent.leaguePaymentSelectorOpen -> listOf(
        MPEventInfo(
            "League Payment Flow Starting",
            event.league.properties() + mapOf(
                "Where" to (event.view?.pageName() ?: ""),
                "Enrollment Type" to formatKeyLabel(event.registrationType.description),
            ),
        ),
    )
    is LeagueEvent.leagueCancelEnrollment -> listOf(
        MPEventInfo(
            "Clicked Cancel Inscription",
            event.league.properties() + mapOf("Where" to event.origin),
        ),
    )
    is LeagueEvent.leagueDetailChangeSection -> listOf(
        MPEventInfo(
            "Clicked League Tab",
            event.league.properties() + mapOf("Section" to event.section.labelName()),
        ),
    )
    is LeagueEvent.leagueMatchOpen -> listOf(
        MPEventInfo("Clicked View League Matches", event.league.properties()),
    )
}

/**
 * Gives the "Section" value for the league tab event. The when has no else, so a new
 * LeagueDetailSection needs a label here before the code compiles.
 */
private fun LeagueDetailSection.labelName(): String = when (this) {
    LeagueDetailSection.info -> "Info"
    LeagueDetailSection.standings -> "Standings"
    LeagueDetailSection.matches -> "Matches"
}
