/*
 * Turns tournament UI events into analytics event descriptions, each an event name plus a property
 * map, and returns null for any event kind not listed. Most branches start from the shared
 * tournament property map built by mpProperties. Those that need extra keys copy it with
 * toMutableMap and add their own entries through putOrRemove. List-mode events describe each mode
 * through mpName instead of the tournament.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.activity.ActivityRestrictionPolicy
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.levelDescription
import com.dalsatia.model.tournament.prices
import com.dalsatia.model.tournament.registeredPlayers
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.hoursBetween
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.extension.secondsUntil
import com.gardator.general.manager.analytics.helpers.pageName
import com.gardator.modules.tournament.event.TournamentEvent
import com.gardator.modules.tournament.model.TournamentListMode
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeOfDay

import java.util.Date

fun TournamentEvent.mpEventInfo(): MPEventInfo? =
    when (this) {
        is TournamentEvent.tournamentListModeChange ->
            MPEventInfo(
                "Clicked Activity List",
                mapOf(
                    "From" to fromMode.mpName(),
                    "To" to toMode.mpName()
                )
            )
        is TournamentEvent.tournamentListOpen ->
            MPEventInfo("Clicked Activity", tournament.mpProperties())
        is TournamentEvent.tournamentListFilterOpen ->
            MPEventInfo(
                "Clicked Activity Filter",
                mapOf(
                    "Where" to mode.mpName(),
                    "Results Count" to if (mode == TournamentListMode.search) publicTournamentsCount else userTournamentsCount
                )
            )
        is TournamentEvent.tournamentListFilterClose ->
            MPEventInfo("Close Activity Filter", mapOf("With Changes" to (newFilters != oldFilters)))
        is TournamentEvent.tournamentListFilterSave -> {
            // The filter event always carries the activity type and sport, and each optional
            // filter adds its key only when it is non-null. putAll replaces any earlier key that
            // the tenant map also contains, so the order of these steps decides which value is
            // kept.
            val mapBuilder = mutableMapOf<String, Any?>("Activity Type" to "Tournament", "Sport" to sportId.description)
            // Each selected gender is reported by its raw value passed through formatKeyLabel, not
            // by its description.
            genders?.let { mapBuilder.putOrRemove("Gender", it.map { formatKeyLabel(it.rawValue) }) }
            tenant?.let { mapBuilder.putAll(it.properties()) }
            address?.let { mapBuilder.putOrRemove("Location", it.formattedAddress) }
            // A single non-null date produces two properties: the date itself under "Activity
            // Date" and its weekday name under "Weekday".
            date?.let { mapBuilder.putOrRemove("Activity Date", it) }
            date?.let { mapBuilder.putOrRemove("Weekday", it.weekdayName()) }
            MPEventInfo("Apply Activity Filter", mapBuilder)
        }
        is TournamentEvent.tournamentDetailOpen ->
            (tournament?.mpProperties()?.toMutableMap() ?: mutableMapOf()).run {
                // When the event has no tournament, the map starts empty, so the page view carries
                // only this page name. A copy is made first because mpProperties is typed as a
                // read-only Map.
                this.putOrRemove("Page Name", "Tournament View")

                MPEventInfo("Pageview", this)
            }
        is TournamentEvent.tournamentDetailShare ->
            MPEventInfo(
                "Clicked Share Activity",
                tournament.mpProperties().toMutableMap().also {
                    // The share origin is added to a mutable copy of the tournament properties, so
                    // the map that mpProperties returns is never written to.
                    it.putOrRemove("Where", origin)
                }
            )
        is TournamentEvent.tournamentDetailAddToCalendar ->
            MPEventInfo(
                "Clicked Add Calendar Event",
                tournament.mpProperties()
            )
        is TournamentEvent.tournamentDetailResendConfirmation ->
            MPEventInfo("Clicked Resend Ticket", tournament.mpProperties())
        is TournamentEvent.tournamentDetailRequestSlot ->
            MPEventInfo(
                "Tournament Request Slot",
                mapOf("Level" to (level?.toDouble() ?: 0))
            )
        is TournamentEvent.tournamentDetailOptions ->
            MPEventInfo(
                "Clicked Tournament Menu",
                tournament.mpProperties()
            )
        is TournamentEvent.tournamentDetailPoster ->
            MPEventInfo(
                "Clicked Tournament Poster",
                tournament.mpProperties()
            )
        is TournamentEvent.tournamentDetailChat ->
            MPEventInfo(
                "Open Tournament Chat",
                tournament.mpProperties().toMutableMap().also {
                    // The chat event records whether the current user plays in the tournament
                    // alongside the usual tournament properties.
                    it.putOrRemove("Is Player", userIsPlayer)
                }
            )
        is TournamentEvent.tournamentDetailPlayers ->
            MPEventInfo(
                "Clicked Enrolled Players",
                tournament.mpProperties()
            )
        is TournamentEvent.tournamentDetailUnregister ->
            MPEventInfo(
                "Clicked Cancel Inscription",
                tournament.mpProperties()
            )
        is TournamentEvent.tournamentPaymentSelectorOpen ->
            MPEventInfo(
                "Clicked Reserve Spot",
                tournament.mpProperties().toMutableMap().also {
                    // A missing view is still passed through orEmpty instead of skipping the call,
                    // so putOrRemove always receives a non-null value for "Where".
                    it.putOrRemove("Where", view?.pageName().orEmpty())
                    // The registration type is reported by its description passed through
                    // formatKeyLabel.
                    it.putOrRemove("Enrollment Type", formatKeyLabel(registrationType.description))
                }
            )
        is TournamentEvent.tournamentDetailNotificationSet ->
            MPEventInfo(
                "Availability Notification Set",
                tournament.mpProperties().toMutableMap().also {
                    // mpProperties sets this key before it merges the tenant properties, and here
                    // it is written again after that merge.
                    it.putOrRemove("Activity Type", "Tournament")
                }
            )
        is TournamentEvent.tournamentDetailNotificationRemove ->
            MPEventInfo("Cancel Availability Notification Set", tournament.mpProperties())
        else -> null
    }

/**
 * The when has no else branch, so it must cover every list mode, and adding a mode needs a name
 * here.
 */
private fun TournamentListMode.mpName() =
    when (this) {
        TournamentListMode.search -> "Open Tournaments"
        TournamentListMode.user -> "My Tournaments"
    }

/**
 * Builds a new map on each call, and the start time is formatted in the tenant address time zone
 * in 24-hour form. The advance values are measured from the current clock at call time, so the
 * same tournament reports smaller values as its start approaches.
 */
fun Tournament.mpProperties(): Map<String, Any?> =
    mutableMapOf<String, Any?>(
        "Activity Type" to "Tournament",
        "Activity Category" to formatKeyLabel(type.description),
        "Activity Name" to name,
        "Sport" to sportId.value,
        "Price" to prices.firstOrNull()?.description.orEmpty(),
        "Start Time" to startDate.formatTimeOfDay(tenant.address.timeZone, hourFormat = HourFormat.h24),
        "Start Date" to startDate,
        "End Date" to endDate,
        "Weekday" to startDate.weekdayName(),
        "Closing Time" to registrationInfo.closingDate,
        "Level Description" to this.levelDescription().orEmpty(),
        "Level Restricted" to (registrationInfo.levelPolicy == ActivityRestrictionPolicy.fulfilled),
        "Gender" to (registrationInfo.gender?.description ?: ""),
        "Gender Restricted" to (registrationInfo.genderPolicy == ActivityRestrictionPolicy.fulfilled),
        "Days in Advance" to Date().daysBetween(startDate),
        "Tournament Status" to formatKeyLabel(status.description),
        "Players Joined" to registeredPlayers.size,
        "Days In Advance" to Date().daysBetween(startDate),
        "Hours In Advance" to Date().hoursBetween(startDate),
        "Seconds In Advance" to Date().secondsUntil(startDate)
    ).apply {
        // The tenant properties are merged after the base entries and replace any key they share
        // with them. "Free slots" is added only when a player cap exists. For example, a cap of 16
        // with 10 registered players gives 6.
        putAll(tenant.properties())
        registrationInfo.maxPlayers?.let { this.putOrRemove("Free slots", it - registeredPlayers.size) }
    }
