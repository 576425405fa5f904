/*
 * Reads one time frame: an optional day of the week and required start and end times.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time

class LeagueTimeFrame(json: JSONObject) : JSONMappable() {
    /**
     * Stays null when day_of_week is absent, because let is skipped.
     */
    val dayOfWeek: DayOfWeek? = json.optString("day_of_week")?.let { DayOfWeek.fromRawValue(it) }
    val start: Time = json.getTime("start")
    val end: Time = json.getTime("end")
}
