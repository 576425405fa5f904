/*
 * Gathers the fields for creating a priority notification alert and turns them into a request
 * parameter map. It can be filled field by field or built from an existing
 * PriorityNotificationAlert, which copies everything except the validity dates. toParams adds only
 * non-null fields under snake_case keys and formats both dates in the default time zone.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.notification.PriorityNotificationAlertType
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.notification.PriorityNotificationType
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.formatDateUs
import java.util.Date
import java.util.TimeZone

/**
 * All fields are mutable except validFrom and validUntil, which can only be set at construction or
 * through copy.
 */
data class PriorityAlertCreateRequest(
        var userId: Id? = null,
        var type: PriorityNotificationType? = null,
        var availabilityAlertTypes: List<PriorityNotificationAlertType>? = null,
        var alertName: String? = null,
        var tenants: List<TenantId>? = null,
        var dateRanges: List<PriorityNotificationTimeFrame>? = null,
        var duration: Duration? = null,
        var sportId: SportId? = null,
        var enabled: Boolean? = null,
        val validFrom: Date? = null,
        val validUntil: Date? = null
) {

    /**
     * The alert's nine fields are passed in constructor order. Both validity dates are left null,
     * so params built from this carry no validity window.
     */
    constructor(alert: PriorityNotificationAlert) : this(
            alert.userId,
            alert.type,
            alert.availabilityAlertTypes,
            alert.alertName,
            alert.tenants,
            alert.dateRanges,
            alert.duration,
            alert.sportId,
            alert.enabled,
            null,
            null
    )

    /**
     * An unset field is omitted rather than sent as null, so the map holds only the keys of fields
     * that were set.
     */
    fun toParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            userId?.let { put(PARAM_USERID, it) }
            type?.let { put(PARAM_TYPE, it) }
            availabilityAlertTypes?.let { put(PARAM_AVAILABILITY_ALERT_TYPES, it) }
            alertName?.let { put(PARAM_NAME, it) }
            tenants?.let { put(PARAM_TENANT_IDS, it) }
            dateRanges?.let { put(PARAM_DATE_RANGES, it) }
            duration?.let { put(PARAM_DURATION, it) }
            sportId?.let { put(PARAM_SPORT_ID, it) }
            enabled?.let { put(PARAM_ENABLED, it) }

            validFrom?.let {
                // The string has no zone offset, so its meaning depends on the default time zone
                // of the device.
                put(PARAM_VALID_FROM, it.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault()))
            }

            validUntil?.let {
                // The stored date is moved one day later before formatting, for example day N at
                // 00:00 is sent as day N+1 at 00:00. An end stored as a day's start therefore
                // reaches through that whole day.
                put(PARAM_VALID_UNTIL, it.addDays(1).formatDateUs("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault()))
            }
        }
    }

    companion object {
        private const val PARAM_USERID = "user_id"
        private const val PARAM_TYPE = "type"
        private const val PARAM_AVAILABILITY_ALERT_TYPES = "availability_alert_types"
        private const val PARAM_NAME = "name"
        private const val PARAM_TENANT_IDS = "tenant_ids"
        private const val PARAM_DATE_RANGES = "date_ranges"
        private const val PARAM_DURATION = "duration"
        private const val PARAM_SPORT_ID = "sport_id"
        private const val PARAM_ENABLED = "enabled"
        private const val PARAM_VALID_FROM = "valid_from"
        private const val PARAM_VALID_UNTIL = "valid_until"
    }
}
