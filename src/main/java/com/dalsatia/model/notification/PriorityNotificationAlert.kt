/*
 * Models a user's saved priority alert: its type, the alert kinds, tenants, weekly time frames and
 * sport it covers, plus enabled, expiry and validity data. It is built in code or parsed from
 * JSON. During parsing, nested day-and-time frames go through PriorityNotificationTimeFrame and
 * enum strings through their fromRawValue lookups. hasSameCriteria compares two alerts only by
 * their time frames and tenants.
 */
package com.dalsatia.model.notification

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.mapNotNullCatching
import java.util.Date

class PriorityNotificationAlert : JSONMappable {
    val id: Id
    val userId: Id
    val type: PriorityNotificationType
    val availabilityAlertTypes: List<PriorityNotificationAlertType>
    val alertName: String
    val tenants: List<TenantId>
    val dateRanges: List<PriorityNotificationTimeFrame>
    val sportId: SportId
    val enabled: Boolean
    val expired: Boolean
    val validUntil: Date?
    val duration: Duration?

    constructor /*MARK: Internal start*/(
        id: Id,
        userId: Id,
        type: PriorityNotificationType,
        availabilityAlertTypes: List<PriorityNotificationAlertType>,
        alertName: String,
        tenants: List<TenantId>,
        dateRanges: List<PriorityNotificationTimeFrame>,
        sportId: SportId,
        enabled: Boolean,
        expired: Boolean,
        validUntil: Date?,
        duration: Duration?
    ) : super() {
        this.id = id
        this.userId = userId
        this.type = type
        this.availabilityAlertTypes = availabilityAlertTypes
        this.alertName = alertName
        this.tenants = tenants
        this.dateRanges = dateRanges
        this.sportId = sportId
        this.enabled = enabled
        this.expired = expired
        this.validUntil = validUntil
        this.duration = duration
    }

    constructor /*MARK: Deserialization start*/(json: JSONObject) : super(json) {
        id = Id(json.getIdString("id"))
        userId = Id(json.getIdString("user_id"))
        // An unrecognised type string aborts the whole parse with AnemoneException.notMappable,
        // whereas unrecognised alert types below are simply left out.
        type = PriorityNotificationType.fromRawValue(json.getString("type")) ?: throw AnemoneException.notMappable
        availabilityAlertTypes =
            json.getStringList("availability_alert_types").mapNotNullCatching { PriorityNotificationAlertType.fromRawValue(it) }
        alertName = json.getString("name")
        tenants =
            json.getStringList("tenant_ids").map { TenantId(it) }
        dateRanges =
            json.getJSONArray("date_ranges").mapNotNull { PriorityNotificationTimeFrame(it) }
        sportId = SportId(json.getString("sport_id"))
        enabled = json.getBoolean("enabled")
        // When optBoolean gives null, the alert counts as not expired.
        expired = json.optBoolean("is_expired") ?: false
        // Any exception from getDate leaves validUntil null instead of failing the whole parse.
        validUntil = runCatching { json.getDate("valid_until") }.getOrNull()
        duration = json.optJSONObject("duration")?.let { Duration(it) }
    }

    /**
     * Kotlin list equality is order-sensitive, so the same tenants or frames in a different order
     * count as different criteria; type, sport, alert types and name are not compared.
     */
    fun hasSameCriteria(alert: PriorityNotificationAlert): Boolean {
        return alert.dateRanges == this.dateRanges && alert.tenants == this.tenants
    }
}
