/*
 * Parses a paged search response. The base constructor reads "total_results" and passes each
 * "results" entry to the subclass's parseResult, and nested subclasses choose the result type.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.Reservation
import com.dalsatia.model.tenant.Tenant

abstract class Search<T : JSONMappable>(json: JSONObject) : JSONMappable(json) {

    private var totalResults: Int = json.getInt("total_results")

    /**
     * This runs during base-class construction, before any subclass fields are set, so parseResult
     * overrides must not rely on subclass state.
     */
    private var results: List<JSONMappable> = json.getJSONArray("results").mapNotNull { parseResult(it) }

    abstract fun parseResult(result: JSONObject): JSONMappable

    class SearchReservation(json: JSONObject): Search<Reservation>(json) {

        override fun parseResult(result: JSONObject) = Reservation(result)

    }

    class SearchTenant(json: JSONObject): Search<Tenant>(json) {

        override fun parseResult(result: JSONObject) = Tenant(result)

    }

}
