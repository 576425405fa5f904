package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.date.Duration

/**
 * Holds the cancelation policy for a sport.
 */
class CancelationPolicy(json: JSONObject): JSONMappable(json) {
    /**
     * Duration of the policy, if given.
     */
    val duration: Duration?

    /**
     * The sport to which this policy applies.
     */
    val sportId: SportId

    init {
        // When optJSONObject gives null, duration stays null instead of failing; sport_id is read
        // with no such fallback.
        duration = json.optJSONObject("duration")?.let { Duration(it) }
        sportId = SportId(json.getAny("sport_id"))
    }
}
