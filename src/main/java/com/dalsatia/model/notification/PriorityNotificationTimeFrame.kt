/*
 * Holds one weekday and time window for a priority alert, and converts it to and from JSON using
 * the day_of_week, from and to keys.
 */
package com.dalsatia.model.notification

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange

class PriorityNotificationTimeFrame : JSONMappable, JSONSerializable {
    val dayOfWeek: DayOfWeek
    val timeRange: TimeRange

    constructor /*MARK: Internal start*/(dayOfWeek: DayOfWeek, timeRange: TimeRange) : super() {
        this.dayOfWeek = dayOfWeek
        this.timeRange = timeRange
    }

    constructor /*MARK: Deserialization start*/(json: JSONObject) : super(json) {
        // An unknown weekday string aborts parsing with notMappable.
        dayOfWeek = DayOfWeek.fromRawValue(json.getString("day_of_week")) ?: throw AnemoneException.notMappable
        timeRange = TimeRange(json.getTime("from"), json.getTime("to"))
    }

    /**
     * Serialization is not a pure round trip: a frame whose to lies past Time.endOfDay() comes
     * back from JSON ending at endOfDay, while from is never adjusted.
     */
    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putTime("from", timeRange.from)
        // The end time is clamped to the end of the day
        json.putTime("to",
            if (timeRange.to > Time.endOfDay())
                Time.endOfDay()
            else
                timeRange.to)
        json.putString("day_of_week", dayOfWeek.rawValue)
        return json
    }
}
