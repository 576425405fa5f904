/*
 * Builds a LevelConfiguration from a JSON object via a transformer, yielding null and a logged
 * warning on any exception; the class binds one transformer into a (JSONObject) -> JSONMappable?
 * function.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.LevelConfiguration
import com.gardator.foundation.logger.Log

fun instantiateLevelConfiguration(jsonObject: JSONObject,
                                  transformer: JSONTransformer<*>): JSONMappable? {
    var levelConfiguration: JSONMappable? = null
    try {
        // A result that is not a LevelConfiguration fails the cast and is caught, so null is
        // returned.
        levelConfiguration = transformer.initObject(jsonObject) as LevelConfiguration
    } catch (e: Exception) {
        Log.warning("JSONTransformer", "Can not instantiate object of type ${LevelConfiguration::class.simpleName} because ${e.cause}")
    }

    return levelConfiguration
}

class LevelConfigurationInstantiator(private val receiver: JSONTransformer<*>) :
        (JSONObject) -> JSONMappable? by { instantiateLevelConfiguration(it, receiver) }
