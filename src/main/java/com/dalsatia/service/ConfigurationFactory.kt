/*
 * Builds one LevelConfiguration per JSON object by passing it to the constructor, catching no
 * exceptions.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.level.LevelConfiguration

internal object ConfigurationFactory: (JSONObject) -> LevelConfiguration {
    override fun invoke(json: JSONObject): LevelConfiguration {
        return LevelConfiguration(json)
    }
}
