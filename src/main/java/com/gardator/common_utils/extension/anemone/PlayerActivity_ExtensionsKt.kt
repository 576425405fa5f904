/*
 * Answers organiser, capacity and enrolment questions about a PlayerActivity and formats its
 * players, date, location and summary for display. Player checks compare userId values through
 * isOrganiser and containsPlayer, and countPlayers is simply players.size. Dates and times are
 * formatted in the time zone of the activity's address. describeLocationWithDistance and
 * describeDetails pick the location text the same way locationName does.
 */
package com.gardator.common_utils.extension.anemone

import com.synedor.utils.getString
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityPlayer
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.gardator.common_utils.R
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.model.Coordinate
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

/**
 * True only for the organiser while the activity still has room and its status is pending.
 */
fun PlayerActivity.isPendingForUser(userId: Id): Boolean =
    isOrganiser(userId) && !isFull() && status == PlayerActivityStatus.pending

/**
 * A missing minimum counts as 0, so the check then always passes.
 */
fun PlayerActivity.hasMinimumPlayers(): Boolean =
    players.size >= (registrationInfo.minPlayers ?: 0)

/**
 * When the organiser is to be excluded and is among the players, one player is not enough: an
 * organiser alone gives false, the organiser plus one other gives true.
 */
fun PlayerActivity.hasEnrolledPlayers(excludingOrganiser: Boolean): Boolean =
    countPlayers().let { players ->
        if (excludingOrganiser && containsPlayer(organizer.userId)) {
            players > 1
        } else {
            players > 0
        }
    }

fun PlayerActivity.isOrganiser(userId: Id?): Boolean =
    userId != null && organizer.userId == userId

/**
 * Reaching the maximum counts as full, so 4 players of 4 is full.
 */
fun PlayerActivity.isFull(): Boolean =
    players.size >= registrationInfo.maxPlayers

fun PlayerActivity.containsPlayer(userId: Id?): Boolean =
    userId != null && players.any { it.matchesPlayerId(userId) }

/**
 * Compares userId only; players without a userId never match.
 */
private fun PlayerActivityPlayer.matchesPlayerId(
    id: Id,
): Boolean = userId == id

fun PlayerActivity.countPlayers(): Int =
    players.size

fun PlayerActivityGender.genderLabel(): String = when (this) {
    PlayerActivityGender.unrestricted -> getString(R.string.J0)
    PlayerActivityGender.male -> getString(R.string.H0)
    PlayerActivityGender.female -> getString(R.string.F0)
}

fun PlayerActivityGender.genderIconResource(): Int = when (this) {
    PlayerActivityGender.unrestricted -> com.synedor.R.drawable.A8
    PlayerActivityGender.male -> com.synedor.R.drawable.w8
    PlayerActivityGender.female -> com.synedor.R.drawable.v2
}

/**
 * Only padel and tennis have an icon; other sports return null.
 */
fun PlayerActivity.sportIconResource(): Int? = when (sportId) {
    SportId.PADEL -> com.synedor.R.drawable.y1
    SportId.TENNIS -> com.synedor.R.drawable.F1
    else -> null
}

fun PlayerActivity.sportNameResource(): Int = sportId.iconResource

/**
 * A player who is a contact without a user account.
 */
fun PlayerActivityPlayer.isPendingPlayer(): Boolean = userId == null && contactId != null

/**
 * When the user is enrolled, one player is taken off the count and the fraction goes into a format
 * string: 3 players of 4 gives "2/4" wrapped, otherwise "3/4" as is.
 */
fun PlayerActivity.formatPlayerCount(userEnrolled: Boolean): String {
    val playersWithoutPlacheolder = countPlayers()
    val actualPlayers = if (userEnrolled)
        playersWithoutPlacheolder - 1
    else
        playersWithoutPlacheolder
    val maxPlayers = registrationInfo.maxPlayers

    val placeholdersFormatted = "${actualPlayers}/${maxPlayers}"
    return if (userEnrolled) {
        Context.getFormattedString(R.string.U2, placeholdersFormatted)
    } else {
        placeholdersFormatted
    }
}

/**
 * Weekday, day and abbreviated month, upper-cased, then the time of day, both in the address's
 * time zone and joined by " · ".
 */
fun PlayerActivity.formatDateHeader(): String {
    val date = startDate.formatDate("E · dd MMM", locationInfo.address.timeZone)
        .uppercase()
    val hour = startDate.formatTimeOfDay(locationInfo.address.timeZone)

    return "$date · $hour"
}

fun PlayerActivity.describeLocationWithDistance(
    userCoordinate: Coordinate,
    distanceFormatter: IDistanceFormatter,
): String {
    // A null coordinate drops the distance through listOfNotNull, leaving only the location name;
    // the distance is computed with euclidian set to false.
    val coordinate = locationInfo.address.coordinate
    return listOfNotNull(
        coordinate?.formatDistanceTo(
            from = userCoordinate,
            euclidian = false,
            formatter = distanceFormatter,
        ),
        locationName()
    ).joinWithSeparator(" · ")
}

/**
 * Tenant locations show their name; places and a missing type show the formatted address.
 */
fun PlayerActivity.locationName(): String {
    return when (locationInfo.locationType) {
        LocationType.tenant -> locationInfo.name
        LocationType.place,
        null -> locationInfo.address.formattedAddress
    }
}

fun PlayerActivity.describeDetails(): String {
    val startDate = this.startDate.formatDayAndMonth(locationInfo.address.timeZone)
    val endDate = this.endDate.formatDayAndMonth(locationInfo.address.timeZone)
    val startHour = this.startDate.formatTimeOfDay(locationInfo.address.timeZone)
    val endHour = this.endDate.formatTimeOfDay(locationInfo.address.timeZone)
    val sport = getString(sportId.displayNameResource)
    val maxPlayers = this.registrationInfo.maxPlayers

    // Same choice as locationName().
    val location = when (locationInfo.locationType) {
        LocationType.tenant -> locationInfo.name
        LocationType.place,
        null -> locationInfo.address.formattedAddress
    }

    // The argument order must match the placeholders of the format string: capacity, sport,
    // activity name, location, then start date and hour, then end date and hour.
    return Context.getFormattedString(
        R.string.l0,
        maxPlayers.toString(),
        sport,
        name,
        location,
        startDate,
        startHour,
        endDate,
        endHour
    )
}
