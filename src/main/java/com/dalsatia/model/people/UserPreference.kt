/*
 * Holds a user's weekly availability as time ranges per day of week and converts it to and from
 * JSON. Parsing reads a flat time_ranges array of day/start/end objects and groups them by day
 * through parseTimeRange, which appends to a shared mutable map. toJSONObject flattens the map
 * back into the same array shape. Equality and hashing rest only on that map.
 */
package com.dalsatia.model.people

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange

class UserPreference:
    JSONMappable,
    JSONSerializable {

    val timeFrames: Map<DayOfWeek, List<TimeRange>>?

    constructor(timeFrames: Map<DayOfWeek, List<TimeRange>>?) {
        this.timeFrames = timeFrames
    }

    /**
     * Builds into a local mutable map so the stored property stays read-only; entries that
     * parseTimeRange rejects are simply absent, and this path never leaves timeFrames null.
     */
    constructor(json: JSONObject): super(json) {
        val tempTimeFrames = mutableMapOf<DayOfWeek, List<TimeRange>>()

        json.getJSONArray("time_ranges").forEachObject {
            parseTimeRange(tempTimeFrames, it)
        }

        timeFrames = tempTimeFrames
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        val timeRanges = JSONArray()

        // A null map writes an empty time_ranges array; each range becomes one object, so a day
        // with two ranges emits two entries with the same day_of_week.
        this.timeFrames?.forEach { (dayOfWeek, timer) ->
            timer.forEach {
                timeRanges.putObject(
                    JSONObject().apply {
                        this.putString("day_of_week", dayOfWeek.description)
                        this.putString("start", it.from.description)
                        this.putString("end", it.to.description)
                    }
                )
            }
        }

        json.putArray("time_ranges", timeRanges)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as UserPreference

        // A null map and an empty map compare unequal here, even though both hash to 0.
        return timeFrames == other.timeFrames
    }

    override fun hashCode(): Int {
        return timeFrames?.hashCode() ?: 0
    }

    companion object {
        /**
         * Skips the entry if the day is unknown, or if start or end is missing or fails
         * Time.parse; otherwise it appends, so two objects for the same day give that day a
         * two-element list in input order.
         */
        private fun parseTimeRange(
            timeFrames: MutableMap<DayOfWeek, List<TimeRange>>,
            pref: JSONObject
        ) {
            val dayOfWeek = pref.optString("day_of_week")?.let {
                DayOfWeek.fromRawValue(
                    it
                )
            }

            val startTime = pref.optString("start")?.let {
                try {
                    Time.parse(it)
                } catch (e: Exception) {
                    null
                }
            }
            val endTime = pref.optString("end")?.let {
                try {
                    Time.parse(it)
                } catch (e: Exception) {
                    null
                }
            }

            if (
                dayOfWeek != null &&
                startTime != null &&
                endTime != null
            ) {
                val timerRanges = timeFrames.get(dayOfWeek) ?: emptyList()
                timeFrames[dayOfWeek] = timerRanges + listOf(TimeRange(startTime, endTime))
            }
        }
    }
}
