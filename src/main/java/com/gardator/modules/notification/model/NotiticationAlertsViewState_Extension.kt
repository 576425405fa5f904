package com.gardator.modules.notification.model

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.common_utils.extension.foundation.formatTimeRange
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.distinct
import com.gardator.modules.notification.R
import com.synedor.extensions.formatFullDateWithYear
import com.synedor.utils.Context

/** Replaces the alert with the same id in a loaded list state. */
fun NotificationAlertsViewState.Loaded.replaceAlert(alert: NotificationAlertDetail): NotificationAlertsViewState.Loaded {
    // Matches by alertId; when nothing matches, the list comes back unchanged and nothing is
    // appended.
    val updatedItems = items.map { currentAlert ->
        if (currentAlert.alertId == alert.alertId) alert else currentAlert
    }
    return copy(
        items = updatedItems,
    )
}

/** Removes one alert from a loaded list state and recalculates create availability. */
fun NotificationAlertsViewState.Loaded.withoutAlert(
    alertId: String,
    canCreateMoreWithNewItems: (List<NotificationAlertDetail>) -> Boolean,
): NotificationAlertsViewState.Loaded {
    // Removes every item with this id, then recomputes create availability from the remaining
    // items using the caller's rule.
    val updatedItems = items.filterNot { it.alertId == alertId }
    return copy(
        items = updatedItems,
        isCreateAlertEnabled = canCreateMoreWithNewItems(updatedItems),
    )
}

/** Converts an API alert into the detail displayed in the alert list. */
fun PriorityNotificationAlert.toDetail(
    showExpiration: Boolean,
): NotificationAlertDetail {
    // A freshly converted alert never has a pending operation, and shows expiration text only when
    // showExpiration is set.
    return NotificationAlertDetail(
        data = this,
        alertId = id.value,
        alertTitle = alertName,
        alertDescription = getFormattedSchedule(),
        expirationDescription = if (showExpiration) formattedExpiration() else null,
        tenantCount = getFormattedTenantCount(),
        enabled = enabled,
        expired = expired,
        validUntil = validUntil,
        pendingOperation = false,
    )
}

/** True when the alert is enabled and not expired. */
fun NotificationAlertDetail.isEnabledAndIdle(): Boolean = enabled && !expired

/** Copies the alert with the given pending operation flag. */
fun NotificationAlertDetail.withPendingOperation(pendingOperation: Boolean): NotificationAlertDetail {
    return copy(pendingOperation = pendingOperation)
}

/** Formats the time ranges and weekdays of the alert as a compact schedule summary. */
fun PriorityNotificationAlert.getFormattedSchedule(): String {
    val days = dateRanges.map { it.dayOfWeek }
        .distinct()
        .sortedBy { it.calendarDayOfWeek() }
        .map { it.formattedDay() }
        .joinWithSeparator(", ")
    // Identical time ranges on different days are listed once.
    val ranges = dateRanges.map { it.timeRange.formatTimeRange(withDayPeriods = false) }
        .distinct()
        .joinWithSeparator(", ")
    // Ranges come first, then days, each group comma-separated; with no date ranges this gives
    // just ", ".
    return "$ranges, $days"
}

/** Builds the expiration footer, or null when the alert has no expiration date. */
fun PriorityNotificationAlert.formattedExpiration(): String? {
    // No validUntil means no footer, even when the alert is expired.
    val validUntilDate = validUntil ?: return null
    val formattedDate = validUntilDate.formatFullDateWithYear()

    // The same date is shown either as expired or as valid until, depending on isExpired.
    return if (expired) {
        Context.getFormattedString(R.string.notification_alert_expired_info, formattedDate)
    } else {
        Context.getFormattedString(R.string.notification_alert_valid_until_info, formattedDate)
    }
}

/** Formats the number of tenants with a singular or plural label. */
fun PriorityNotificationAlert.getFormattedTenantCount(): String = if (tenants.size > 1) {
    "${tenants.size} ${Context.getString2(R.string.notification_alerts_multiple_tenants)}"
} else {
    "${tenants.size} ${Context.getString2(R.string.notification_alerts_one_tenant)}"
}

/** Distinct time ranges of the alert. */
val PriorityNotificationAlert.timeRanges
    get() = dateRanges.map { it.timeRange }.distinct()

/** Distinct weekdays of the alert. */
val PriorityNotificationAlert.weekDays
    get() = dateRanges.map { it.dayOfWeek }.distinct()
