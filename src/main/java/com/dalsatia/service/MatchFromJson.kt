/*
 * Adapts the Match constructor into a function from a JSON object to a Match.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.Match

internal object MatchFromJson: (JSONObject) -> Match {
    override fun invoke(json: JSONObject): Match {
        return Match(json)
    }
}
