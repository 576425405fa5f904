/*
 * Describes a weekly slot by day, start time and end time, built either from explicit values or
 * from JSON.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time

class LeagueTimeFrame : JSONMappable {

    /**
     * The direct constructor always sets this, but it is null when the JSON has no day_of_week.
     */
    val dayOfWeek: DayOfWeek?
    val startTime: Time
    val endTime: Time

    /* init() */

    constructor(dayOfWeek: DayOfWeek, startTime: Time, endTime: Time): super() {
        this.dayOfWeek = dayOfWeek
        this.startTime = startTime
        this.endTime = endTime
    }

    constructor(json: JSONObject): super() {
        dayOfWeek = json.optString("day_of_week")?.let { DayOfWeek(it) }
        startTime = json.getTime("start")
        endTime = json.getTime("end")
    }

}
