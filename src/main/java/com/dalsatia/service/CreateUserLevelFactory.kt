/*
 * A function object that turns a wrapped JSON object into a Level through the Level constructor.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.level.Level

internal object CreateUserLevelFactory : (JSONObject) -> Level {

    override fun invoke(json: JSONObject): Level {
        return Level(json)
    }
}
