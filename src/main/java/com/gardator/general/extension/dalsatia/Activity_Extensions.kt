/*
 * Adds League helpers that check whether a user is registered and build the players count label
 * shown for a league.
 */
package com.gardator.general.extension.dalsatia

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.gardator.R
import com.gardator.modules.league.extension.enrolledTeams
import com.gardator.modules.league.extension.registeredPlayers
import com.gardator.modules.league.extension.singleEnrollment
import com.synedor.utils.Context

fun League.isEnrolled(userId: Id?): Boolean {
    // A missing user id is never treated as enrolled.
    if (userId == null) return false
    return registeredPlayers.firstOrNull { it.userId == userId } != null
}

// When the user is enrolled, their own team is left out of the count
fun League.playersSummmary(iAmEnrolled: Boolean): String =
    if (iAmEnrolled) {
        // Example: six enrolled teams and a maxTeams of eight give "5/8". singleEnrollment picks
        // the single or the couple label resource.
        if (singleEnrollment) Context.getFormattedString(R.string.league_single_players_summary_label, "${enrolledTeams().size - 1}/${registrationInfo.maxTeams}")
        else Context.getFormattedString(R.string.league_couple_players_summary_label, "${enrolledTeams().size - 1}/${registrationInfo.maxTeams}")
    } else {
        if (singleEnrollment) Context.getFormattedString(R.string.league_single_players_summary_label, "${enrolledTeams().size}/${registrationInfo.maxTeams}")
        else Context.getFormattedString(R.string.league_couple_players_summary_label, "${enrolledTeams().size}/${registrationInfo.maxTeams}")
    }
