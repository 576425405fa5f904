/*
 * A function object that builds a LevelConfiguration from a wrapped JSON object through its
 * constructor.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.level.LevelConfiguration

internal object FetchConfigurationFactory : (JSONObject) -> LevelConfiguration {

    override fun invoke(json: JSONObject): LevelConfiguration {
        return LevelConfiguration(json)
    }
}
