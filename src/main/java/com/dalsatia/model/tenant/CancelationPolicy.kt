/*
 * Reads a cancellation policy from JSON with an optional duration and a sport id, and compares
 * both in equals.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Duration

class CancelationPolicy(json: JSONObject) : JSONMappable(json) {

    /**
     * Duration stays null whenever optJSONObject yields null for "duration".
     */
    val duration = json.optJSONObject("duration")?.let {
        Duration(it)
    }
    val sportId = SportId(json.getAny("sport_id"))

    override fun equals(other: Any?): Boolean {
        if (other !is CancelationPolicy) return false
        return other.duration == this.duration && other.sportId == this.sportId
    }


    /**
     * Hashing on duration alone agrees with equals, since equal policies have equal durations.
     */
    override fun hashCode(): Int {
        return duration.hashCode()
    }
}
