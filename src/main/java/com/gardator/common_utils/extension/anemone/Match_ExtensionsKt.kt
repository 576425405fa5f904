/*
 * Maps match and activity data to display text and resource ids, and answers membership,
 * registration and level questions about a Match. Player lookups compare userId against players or
 * registrationInfo.registrations. isUserRegistered builds on findUserRegistration, describeTeam on
 * teamLetter, and formatLevelRange on isOpenLevelMatch. Every function only reads the receiver and
 * changes no state.
 */
package com.gardator.common_utils.extension.anemone

import com.synedor.utils.getString
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchRegistration
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.maxPlayers
import com.dalsatia.model.match.players
import com.gardator.common_utils.R
import com.gardator.foundation.extension.flatMapNotNull
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.synedor.utils.Context

import java.math.BigDecimal

/**
 * Returns the resource id without resolving it; toGenderLabel below uses the same four ids for
 * ActivityGender but resolves them to text.
 */
fun MatchGender.genderLabelResource(): Int = when (this) {
    MatchGender.unrestricted -> R.string.G1
    MatchGender.mixed -> R.string.E1
    MatchGender.male -> R.string.C1
    MatchGender.female -> R.string.A1
}

fun ActivityGender.toGenderLabel(): String = getString(when (this) {
    ActivityGender.unrestricted -> R.string.G1
    ActivityGender.mixed -> R.string.E1
    ActivityGender.male -> R.string.C1
    ActivityGender.female -> R.string.A1
})

/**
 * The format string depends on the team's capacity: 1 and 2 each have their own, and any other
 * value falls to the third; each receives the team's letter from teamLetter.
 */
fun Match.describeTeam(team: MatchTeam): String {
    val teamLetter = teamLetter(team)
    return when (team.maxPlayers) {
        1 -> Context.getFormattedString(R.string.x1, teamLetter)
        2 -> Context.getFormattedString(R.string.y1, teamLetter)
        else -> Context.getFormattedString(R.string.z1, teamLetter)
    }
}

/**
 * Without a maximum there are no free slots; otherwise the result is not clamped, so a maximum of
 * 4 with 3 players gives 1 and with 5 players gives -1.
 */
fun Match.freeSlots(): Int {
    val maxPlayers = maxPlayers ?: return 0
    return maxPlayers - players.size
}

/**
 * Community matches show the formatted street address; any other organization shows the location's
 * name.
 */
fun Match.locationName(): String = when (organization) {
    MatchOrganization.community -> locationInfo.address.formattedAddress
    else -> locationInfo.name
}

/**
 * Returns null when no competition mode is set.
 */
fun Match.matchConfigurationTypeDescription(): String? = when (competitionMode ?: return null) {
    MatchCompetitionMode.automatic -> getString(R.string.I1)
    MatchCompetitionMode.competitive -> getString(R.string.J1)
    MatchCompetitionMode.friendly -> getString(R.string.K1)
}

/**
 * True when there are no results, or when every score found is 0; all() is true on an empty list,
 * so results that carry no scores also count as zero.
 */
fun Match.hasZeroScores(): Boolean =
    results.isEmpty() || results.flatMapNotNull { it.scores.map { it.score } }
        .all { it == 0 }

/**
 * Goes through findUserRegistration, so a user with no registration of their own can match an
 * unassigned one; the answer is that registration's isPayableByPlayer flag, false when none is
 * found.
 */
fun Match.isUserRegistered(userId: Id): Boolean =
    findUserRegistration(userId)?.isPayableByPlayer ?: false

fun Match.containsPlayer(userId: Id?): Boolean =
    userId != null && players.any { it.userId == userId }

/**
 * Unlike isUserRegistered, only the user's own registration is considered, with no fallback to an
 * unassigned one.
 */
fun Match.isUserConfirmed(userId: Id): Boolean =
    registrationInfo.registrations.firstOrNull { it.userId == userId }?.isPreauthorized ?: false

fun Match.formatLevelRange(maxLevelValue: BigDecimal?): String {
    // Used only when a bound is missing: the present bound as a plain string, so min 1.5 with no
    // max gives "1.5", and both missing gives an empty string.
    val levelRangeFromBackend = listOf(
        minLevel?.toPlainString(),
        maxLevel?.toPlainString()
    ).mapNotNullCatching { it }
        .joinToString("-")

    return when {
        // With both bounds set, an open-level match shows the special label, equal bounds show one
        // value and other bounds show both, so 1.0 and 3.5 give "1.0 - 3.5"; equality includes
        // BigDecimal scale, so 2.0 and 2.00 print as a range.
        minLevel != null && maxLevel != null -> when {
            // Si el partido es abierto y ningún usuario está inscrito, mostramos el valor especial
            maxLevelValue != null && isOpenLevelMatch(maxLevelValue) -> {
                getString(R.string.H1)
            }
            // En otro caso, mostramos el rango normal
            minLevel == maxLevel -> "$minLevel"
            else -> "$minLevel - $maxLevel"
        }
        else -> levelRangeFromBackend
    }

}

/**
 * True only for a Gardator-managed match with no players, a minimum of zero and a maximum equal
 * to maxLevelValue; BigDecimal equality is scale-sensitive, so 0.0 is not zero here.
 */
fun Match.isOpenLevelMatch(maxLevelValue: BigDecimal?): Boolean =
    minLevel != null && maxLevel != null && maxLevelValue != null && isGardatorManaged && players.isEmpty() && maxLevelValue == maxLevel && minLevel == BigDecimal.ZERO

/**
 * Returns the paymentId of the user's own registration, or null when the user has none or it
 * carries no payment id.
 */
fun Match.findRegistrationIdForUser(userId: Id): Id? =
    registrationInfo.registrations.firstOrNull {
        it.userId == userId
    }?.paymentId

/**
 * Falls back to the first registration with no userId, contactId or merchantPlayerId, an
 * unassigned slot, when the user has no registration of their own.
 */
fun Match.findUserRegistration(userId: Id): MatchRegistration? {
    return registrationInfo.registrations.firstOrNull {
        it.userId == userId
    }
        ?: registrationInfo.registrations.firstOrNull {
            it.userId == null && it.contactId == null && it.merchantPlayerId == null
        }
}

/**
 * Index 0 becomes 65, the ASCII code of "A", so the second team is "B"; a team missing from teams
 * also yields "A".
 */
fun Match.teamLetter(team: MatchTeam): String {
    val index = teams.indexOfOrNull(team) ?: 0
    return (index + 65).toChar().toString()
}
