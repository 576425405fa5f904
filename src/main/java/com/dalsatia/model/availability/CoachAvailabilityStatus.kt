/*
 * Holds one coach's availability, built from a JSON object whose user_id, full_name and
 * availability_status fields feed the primary constructor. The status text becomes a Status entry
 * by matching raw values, so the JSON spelling and the enum entry names stay separate.
 */
package com.dalsatia.model.availability

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.CustomStringConvertible

data class CoachAvailabilityStatus(val userId: Id, private val fullName: String, val status: Status): JSONMappable() {

    constructor(json: JSONObject) : this(
            Id(json.getAny("user_id")),
            json.getString("full_name"),
            Status.fromRawValue(json.getString("availability_status"))
    )

    enum class Status(val rawValue: String) : CustomStringConvertible {
        available("AVAILABLE"),
        availableOffSchedule("AVAILABLE_OFF_SCHEDULE"),
        busy("BUSY"),
        unknown("UNKNOWN");

        // The description reports the server's raw value, such as AVAILABLE_OFF_SCHEDULE, not the
        // entry name.
        override val description: String
            get() = rawValue

        companion object {
            // Unrecognised raw values map to unknown
            fun fromRawValue(rawValue: String): Status =
                    entries.find { it.rawValue == rawValue }.orDefault(unknown)
        }
    }
}
