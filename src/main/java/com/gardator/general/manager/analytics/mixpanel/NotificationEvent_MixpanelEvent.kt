/*
 * Converts notification and priority-alert events into Mixpanel event records. toMpEventInfo
 * chooses which properties each event carries and takes the event name from notificationEventName.
 * notificationEventName is a `when` expression with no else branch, so it must cover every
 * NotificationEvent subtype, and adding a new subtype will not compile until a name is given here.
 * The private label helpers turn alert durations, alert types and weekly time frames into the
 * fixed strings that are reported, and each one has its own fallback when nothing matches.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.generic.Duration
import com.dalsatia.model.notification.PriorityNotificationAlertType
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.gardator.common_utils.extension.anemone.isOneDay
import com.gardator.common_utils.extension.anemone.isOneMonth
import com.gardator.common_utils.extension.anemone.isOneWeek
import com.gardator.common_utils.extension.anemone.isOneYear
import com.gardator.common_utils.extension.anemone.isTwentyFourHours
import com.gardator.common_utils.extension.foundation.isAfternoon
import com.gardator.common_utils.extension.foundation.isEvening
import com.gardator.common_utils.extension.foundation.isMorning
import com.gardator.modules.notification.event.NotificationEvent
import com.gardator.modules.notification.inbox.viewState.InboxItem

internal fun NotificationEvent.toMpEventInfo(): MPEventInfo? {
    return when (this) {
        is NotificationEvent.PriorityAlertCreated -> {
            val name = notificationEventName()
            // Created events carry the fullest set of properties. When no distance was given,
            // Distance is reported as 0 rather than being left out.
            val properties = mapOf(
                "Type" to type.toString(),
                "Location" to location.rawValue,
                "Recent club" to recentClub,
                "Favourite club" to favouriteClub,
                "Select a distance" to selectedDistance,
                "Distance" to (distanceInKm ?: 0),
                "Select the day (amount)" to dateRanges.countDistinctTimeFrames(),
                "Pick up your time" to dateRanges.timeOfDayLabel(),
                "Keep alert active" to (duration?.durationLabel() ?: ""),
                "What alerts do you want to receive" to alertTypes.alertTypesLabel(),
            )
            MPEventInfo(name, properties)
        }
        is NotificationEvent.PriorityAlertDeleted -> {
            val name = notificationEventName()
            // Deleted events leave out the club and distance fields but keep Type and Location.
            val properties = mapOf(
                "Type" to type.toString(),
                "Location" to location.rawValue,
                "Select the day (amount)" to dateRanges.countDistinctTimeFrames(),
                "Pick up your time" to dateRanges.timeOfDayLabel(),
                "Keep alert active" to (duration?.durationLabel() ?: ""),
                "What alerts do you want to receive" to alertTypes.alertTypesLabel(),
            )
            MPEventInfo(name, properties)
        }
        is NotificationEvent.PriorityAlertEdited -> {
            val name = notificationEventName()
            // Edited events leave out Type and Location but keep the club and distance fields.
            val properties = mapOf(
                "Recent club" to recentClub,
                "Favourite club" to favouriteClub,
                "Select a distance" to selectedDistance,
                "Distance" to (distanceInKm ?: 0),
                "Select the day (amount)" to dateRanges.countDistinctTimeFrames(),
                "Pick up your time" to dateRanges.timeOfDayLabel(),
                "Keep alert active" to (duration?.durationLabel() ?: ""),
                "What alerts do you want to receive" to alertTypes.alertTypesLabel(),
            )
            MPEventInfo(name, properties)
        }
        is NotificationEvent.PriorityAlertToggled -> {
            val name = notificationEventName()
            // Toggled events report only the schedule fields plus the resulting status.
            val properties = mapOf(
                "Select the day (amount)" to dateRanges.countDistinctTimeFrames(),
                "Pick up your time" to dateRanges.timeOfDayLabel(),
                "Keep alert active" to (duration?.durationLabel() ?: ""),
                "What alerts do you want to receive" to alertTypes.alertTypesLabel(),
                "New status" to newStatus,
            )
            MPEventInfo(name, properties)
        }
        is NotificationEvent.MyPriorityAlertsOnAppear -> MPEventInfo(
            name = notificationEventName(),
            properties = mapOf(
                "PageName" to "My Alerts"
            ),
        )

        is NotificationEvent.CreatePriorityAlertWizardStarted -> MPEventInfo(
            name = notificationEventName(),
            properties = emptyMap(),
        )

        is NotificationEvent.PriorityAlertsSummaryOnAppear -> MPEventInfo(
            name = notificationEventName(),
            properties = mapOf(
                "PageName" to "Alert Summary",
            )
        )

        is NotificationEvent.InboxTabClicked -> {
            val properties = mapOf(
                "PageName" to "Inbox",
                "Tab name" to option.inboxItemName(),
            )
            MPEventInfo(
                name = notificationEventName(),
                properties = properties
            )
        }

        else -> null
    }
}

/**
 * This `when` has no else branch, so a new InboxItem subtype must be given a name here before the
 * code compiles.
 */
private fun InboxItem.inboxItemName(): String = when (this) {
    is InboxItem.chat -> "Chat"
    is InboxItem.notification -> "Notification"
}

private fun NotificationEvent.notificationEventName(): String {
    return when (this) {
        is NotificationEvent.PriorityAlertCreated -> "Priority Alert Created"
        is NotificationEvent.PriorityAlertToggled -> "Priority Alert Toggled"
        is NotificationEvent.PriorityAlertDeleted -> "Priority Alert Deleted"
        is NotificationEvent.PriorityAlertEdited -> "Priority Alert Edited"
        is NotificationEvent.CreatePriorityAlertWizardStarted -> "Click Create Priority Alert Process"

        is NotificationEvent.PriorityAlertsSummaryOnAppear -> "Pageview"
        is NotificationEvent.MyPriorityAlertsOnAppear -> "Pageview"

        is NotificationEvent.InboxTabClicked -> "Inbox Tab Clicked"
    }
}

/**
 * The checks run in order, so the first match sets the label. Durations that match none of them,
 * for example three days, are reported as "n/a".
 */
private fun Duration.durationLabel(): String {
    return when {
        isTwentyFourHours || isOneDay -> "24 hours"
        isOneWeek -> "1 week"
        isOneMonth -> "1 month"
        isOneYear -> "1 year"
        else -> "n/a"
    }
}

private fun List<PriorityNotificationAlertType>.alertTypesLabel(): String {
    // Labels are joined with " | ", so [lastMinute, fewCourts] gives "last minute cancellations |
    // few courts available". An empty list gives "".
    return joinToString(" | ") {
        when (it) {
            PriorityNotificationAlertType.lastMinute -> "last minute cancellations"
            PriorityNotificationAlertType.lastSpot -> "last spot in open match"
            PriorityNotificationAlertType.fewCourts -> "few courts available"
        }
    }
}

private fun List<PriorityNotificationTimeFrame>.timeOfDayLabel(): String {
    // Only the first time frame is looked at. An empty list, or one with no time range, gives
    // "Other".
    val timeRange = firstOrNull()?.timeRange
    return when {
        // Afternoon is checked before Morning and Evening, so a range that matches more than one
        // is labelled Afternoon.
        timeRange?.isAfternoon() == true -> "Afternoon"
        timeRange?.isMorning() == true -> "Morning"
        timeRange?.isEvening() == true -> "Evening"
        else -> "Other"
    }
}

private fun List<PriorityNotificationTimeFrame>.countDistinctTimeFrames(): Int {
    val distinctDays = mutableSetOf<Int>()
    // add() returns true only the first time a day is seen, so the filter keeps one frame per
    // weekday. For example, frames on Mon, Mon and Wed count as 2, and an empty list counts as 0.
    return this.filter {
        distinctDays.add(it.dayOfWeek.ordinal)
    }.size
}
