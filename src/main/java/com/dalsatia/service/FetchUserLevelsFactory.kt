/*
 * Builds one Level per JSON object through the Level constructor, catching no exceptions.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.level.Level

internal object FetchUserLevelsFactory: (JSONObject) -> Level {
    override fun invoke(json: JSONObject): Level {
        return Level(json)
    }
}
