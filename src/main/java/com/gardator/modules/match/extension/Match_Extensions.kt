/*
 * Derives display text, resource ids and yes-or-no checks from a Match and its enums without
 * changing the match. The classification checks isCommunityMatch, isOpenMatch and isBooking feed
 * buildMatchDescription, productTypeString and isValidForBookingConfiguration. The membership
 * checks scan registrationInfo.registrations and teams. In those checks, a non-null hostId links a
 * registration to the user who hosts it.
 */
package com.gardator.modules.match.extension

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchVisibility
import com.gardator.modules.reservation.extensions.isRegistrationOpen
import com.dalsatia.model.match.maxPlayers
import com.dalsatia.model.match.minPlayers
import com.dalsatia.model.match.players
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.common_utils.model.TypeOfMatch
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.match.R
import com.gardator.modules.match.editplayers.mapper.MatchEditPlayer
import com.gardator.modules.match.editplayers.mapper.ResolvedMatchTeamAndPlayer
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamPlayerType
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.math.BigDecimal

/**
 * Builds a multi-line text from a match-type line, the address, and the date with a start-end time
 * range, all formatted in the location's time zone. Community matches get a fourth line with the
 * competition mode and level range.
 */
fun Match.buildMatchDescription(sportName: String): String {
    val address = this.locationInfo.address.formattedAddress
    val isCommunity = this.isCommunityMatch()
    val timeZone = locationInfo.address.timeZone
    val dateFormatted = this.startDate.formatDate("EEEE dd MMMM", timeZone).capitalized()
    val startTime = startDate.formatTimeOfDay(timeZone)
    val endTime = endDate.formatTimeOfDay(timeZone)
    val matchTimeRange = getFormattedString(R.string.C, startTime, endTime)
    val matchDateTime = getFormattedString(R.string.G0, dateFormatted, matchTimeRange)

    // Stays empty unless both minLevel and maxLevel are set; otherwise the two formatted levels
    // are joined by a hyphen and put into a resource template.
    val levelText =
        minLevel?.let { min ->
            maxLevel?.let { max ->
                val value = min.formatDecimal() + "-" + max.formatDecimal()
                getFormattedString(R.string.u7, value)
            }
        } ?: ""

    val matchTypeText =
        if (isCommunity) {
            getFormattedString(R.string.D, sportName)
        } else {
            getString(R.string.g4)
        }

    // trimIndent strips the shared leading indentation of the raw string, so each line starts at
    // column zero.
    var description = """
        $matchTypeText
        📍 ${address}
        📆 $matchDateTime
        """
            .trimIndent()

    if (isCommunity) {
        val competitionModeText =
            when (competitionMode) {
                MatchCompetitionMode.friendly -> getString(R.string.F5)
                MatchCompetitionMode.competitive -> getString(R.string.C5)
                else -> ""
            }

        // Other competition modes give an empty mode text. The trim below removes the trailing
        // space left when levelText is empty.
        val additionalInfo = "🎾 $competitionModeText $levelText"

        description += "\n" + additionalInfo.trim()
    }

    return description
}

/**
 * Returns null for unrestricted, so callers can show no label, unlike genderNameRes, which maps
 * every value.
 */
fun MatchGender.genderLabel(): Int? {
    return when (this) {
        MatchGender.male -> R.string.V2
        MatchGender.female -> R.string.W2
        MatchGender.mixed -> R.string.U2
        MatchGender.unrestricted -> null
    }
}

fun MatchGender.genderNameRes(): Int {
    return when (this) {
        MatchGender.male -> R.string.V4
        MatchGender.female -> R.string.T4
        MatchGender.mixed -> R.string.X4
        MatchGender.unrestricted -> R.string.a5
    }
}

// Only reported once the match is more than 72% full
fun Match.getRemainingMaxPlayers(): Int? {
    // Null when the match has no maxPlayers, and then the function returns null.
    val remainingPlayers =
        maxPlayers?.let { maxPlayers ->
            maxPlayers - players.size
        }

    remainingPlayers?.let { availablePlayers ->
        val availableSlotsPercentage =
            maxPlayers?.let { max -> (max - availablePlayers) * 100 / max } ?: 0
        if (availableSlotsPercentage > 72 && this.isRegistrationOpen()) return availablePlayers
    }

    return null
}

fun Match.getRemainingMinPlayers(): Int? {
    // Same rule against minPlayers: min 4 with 3 players gives 75 and returns 1. A match at or
    // above minPlayers returns null because remainingPlayers is not positive.
    val remainingPlayers = minPlayers - players.size
    val availableSlotsPercentage = (minPlayers - remainingPlayers) * 100 / minPlayers
    if (availableSlotsPercentage > 72 && remainingPlayers > 0) return remainingPlayers
    return null
}

/**
 * True when any registration carries a hostId, meaning it was made on someone's behalf.
 */
fun Match.hasPartners(): Boolean {
    return registrationInfo
        .registrations
        .any { it.hostId != null }
}

val Match.headerImage: Int?
    get() =
        when (sportId) {
            // Only padel and tennis have a header drawable.
            SportId.PADEL -> com.synedor.R.drawable.R1
            SportId.TENNIS -> com.synedor.R.drawable.S1
            else -> null
        }

/**
 * isOpenMatch and isBooking exclude each other through isGardatorManaged. A community match that
 * also passes either check takes that type instead.
 */
val Match.productTypeString: String?
    get() =
        when {
            this.isOpenMatch() -> "OPEN_MATCH"
            this.isBooking() -> "BOOKING"
            this.isCommunityMatch() -> "COMMUNITY"
            else -> null
        }

/**
 * Null without a closing date. Otherwise the day count between closing and start is followed by
 * one of two resources, chosen by whether the count exceeds 1, so 3 days and 1 day use different
 * strings.
 */
fun Match.registerBefore(): String? {
    return this.registrationClosingDate?.let { registrationClosingDate ->
        val remainingDaysToStart: Long =
            registrationClosingDate.daysBetween(this.startDate)
        val name = if (remainingDaysToStart > 1) R.string.J0 else R.string.I0
        "$remainingDaysToStart ${Context.getString2(name)}"
    }
}

/**
 * Null when competitionMode is unset; otherwise the level range is passed through to
 * toTypeOfMatch.
 */
val Match.type: TypeOfMatch?
    get() = competitionMode?.toTypeOfMatch(minLevel, maxLevel)

fun Match.isOrganizerTeamMember(userId: Id): Boolean {
    // Finds the first team that contains the owner and checks whether userId is in that same team.
    // The == true turns a missing team into false.
    val organizerId = ownerId ?: return false
    return teams
        .firstOrNull { it.players.any { player: MatchPlayer -> player.userId == organizerId } }
        ?.players
        ?.any { it.userId == userId } == true
}

fun Match.isSecondaryTeamMember(userId: Id): Boolean {
    // Same check as isOrganizerTeamMember, keyed on rejectUserId instead of ownerId.
    val rejectId = rejectUserId ?: return false
    return teams
        .firstOrNull { it.players.any { player: MatchPlayer -> player.userId == rejectId } }
        ?.players
        ?.any { it.userId == userId } == true
}

fun Match.isBooking(): Boolean {
    return organization == MatchOrganization.tenant && !isGardatorManaged && leagueId == null
}

fun Match.isCommunityMatch(): Boolean {
    return locationInfo.locationType == LocationType.place
}

fun Match.isOpenMatch(): Boolean {
    return isGardatorManaged && visibility == MatchVisibility.visible
}

fun Match.isHiddenMatch(): Boolean {
    // A null visibility counts as not hidden.
    return visibility != null && visibility == MatchVisibility.hidden
}

fun Match.isValidForBookingConfiguration(): Boolean {
    // Only bookings whose game is still Pending qualify.
    return isBooking() && gameStatus == MatchGameStatus.Pending
}

fun Match.hasSubmittedResults(): Boolean {
    return when (resultsStatus) {
        // These three statuses count as submitted; every other value returns false.
        MatchResultsStatus.Validating,
        MatchResultsStatus.Confirmed,
        MatchResultsStatus.Rejected, -> true
        else -> false
    }
}

/**
 * Compares player.id with the id field that matches the player's type: userId, contactId or
 * merchantId. Returns the first team holding such a player, paired with that player, or null.
 */
fun Match.findTeamAndPlayer(player: MatchEditPlayer): ResolvedMatchTeamAndPlayer? =
    teams.firstNotNullOfOrNull { team ->
        team
            .players
            .firstOrNull { matchTeamPlayer ->
                when (player.type) {
                    MatchEditPlayersTeamPlayerType.user -> matchTeamPlayer.userId?.value == player.id
                    MatchEditPlayersTeamPlayerType.contact ->
                        matchTeamPlayer.contactId?.value == player.id
                    MatchEditPlayersTeamPlayerType.external ->
                        matchTeamPlayer.merchantId?.value == player.id
                }
            }
            ?.let { player -> ResolvedMatchTeamAndPlayer(team, player) }
    }

val Match.sportCode: Int
    get() = sportId.iconResource

fun MatchCompetitionMode.toTypeOfMatch(
    minLevel: BigDecimal?,
    maxLevel: BigDecimal?,
): TypeOfMatch {
    return when (this) {
        MatchCompetitionMode.friendly ->
            TypeOfMatch.friendly(minLevel?.toDouble(), maxLevel?.toDouble())
        // automatic carries no level range. The other modes convert the BigDecimal bounds to
        // Double and keep nulls as null.
        MatchCompetitionMode.automatic -> TypeOfMatch.automatic
        MatchCompetitionMode.competitive ->
            TypeOfMatch.competitive(minLevel?.toDouble(), maxLevel?.toDouble())
    }
}

fun Match.hasRegistrationForUser(userId: Id): Boolean {
    // True when the user hosts at least one registration, not when the user is registered.
    return registrationInfo.registrations.any { registration -> registration.hostId == userId }
}

fun Match.isUserLinkedToRegistration(userId: Id): Boolean {
    // Looks only at the first registration of userId and reports whether it has a host.
    return registrationInfo.registrations.firstOrNull { it.userId == userId }?.hostId != null
}
