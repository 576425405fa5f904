/*
 * Wraps a search response, reading the total hit count and turning each results entry into a model
 * through the subclass's mapResult.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

abstract class Search<T : JSONMappable>(json: JSONObject) : JSONMappable(json) {

    /**
     * Runs during Search's property initialisation, before subclass fields exist, so overrides
     * must not read subclass state.
     */
    internal abstract fun mapResult(result: JSONObject) : T

    var total: Int = json.getInt("total_results")
    var results: List<T> = json.getJSONArray("results").flatMap { mapResult(it) }

    class SearchTenant(json: JSONObject) : Search<Tenant>(json) {
        override fun mapResult(result: JSONObject): Tenant {
            return Tenant(result)
        }
    }

    class SearchReservation(json: JSONObject) : Search<Reservation>(json) {
        override fun mapResult(result: JSONObject): Reservation {
            return Reservation(result)
        }
    }
}
