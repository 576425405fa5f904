/*
 * Holds a user's weekly availability as time ranges grouped by day. The JSON constructor reads a
 * flat time_ranges array into a map keyed by day. toJson writes it back as one entry per range, so
 * a round trip keeps the same ranges for each day.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange

class UserPreference: JSONMappable, JSONSerializable {

    val timeFrames: Map<DayOfWeek, List<TimeRange>>?

    constructor(json: JSONObject): super(json) {
        val timeFrames = mutableMapOf<DayOfWeek, List<TimeRange>>()
        json.getJSONArray("time_ranges")
            .forEach { time ->
                val day = time.optString("day_of_week")?.let { DayOfWeek(it) }
                // The day is parsed without a catch, but a start or end that fails to parse
                // becomes null, and then only this entry is skipped.
                val start = time.optString("start")?.let { try { Time(it) } catch (e: Exception) { null } }
                val end = time.optString("end")?.let { try { Time(it) } catch (e: Exception) { null } }
                if (day == null || start == null || end == null) return@forEach
                // Ranges for the same day are appended in array order, so Monday 9–12 followed by
                // Monday 14–18 gives Monday a list of two items.
                timeFrames[day] = (timeFrames[day] ?: listOf()) + listOf(TimeRange(start, end))
            }
        this.timeFrames = timeFrames
    }

    constructor(timeFrames: Map<DayOfWeek, List<TimeRange>>?) {
        this.timeFrames = timeFrames
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        val jsonTimeRanges = JSONArray()
        // A null map writes an empty time_ranges array, and the ranges are written in the map's
        // iteration order.
        timeFrames?.forEach { (day, timeRanges) ->
            timeRanges.forEach { timeRange ->
                val timeFrame = JSONObject()
                timeFrame.setString("day_of_week", day.description)
                timeFrame.setString("start", timeRange.from.description)
                timeFrame.setString("end", timeRange.to.description)
                jsonTimeRanges.add(timeFrame)
            }
        }
        json.setJSONArray("time_ranges", jsonTimeRanges)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserPreference
        return timeFrames == other.timeFrames
    }

    override fun hashCode(): Int {
        return timeFrames?.hashCode() ?: 0
    }
}
