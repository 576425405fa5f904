/*
 * Builds a Level directly from a wrapped JSON object by calling the Level constructor.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.level.Level

internal object AdjustInitialUserLevelCreateLevel : (JSONObject) -> Level {

    override fun invoke(json: JSONObject): Level {
        return Level(json)
    }
}
