/*
 * Count of free places over a date range, read from the from_date, to_date and available_places
 * keys, and the JSON constructor is internal to the module.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

data class AvailablePlacesByDates (
    val fromDate: Date,
    val toDate: Date,
    val availablePlaces: Int ) : JSONMappable () {

    internal constructor(json: JSONObject) : this (
        fromDate = json.getDate("from_date"),
        toDate = json.getDate("to_date"),
        availablePlaces = json.getInt("available_places")
        )
}
