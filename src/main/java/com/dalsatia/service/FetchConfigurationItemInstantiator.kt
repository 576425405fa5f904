/*
 * Instantiates one LevelConfiguration from a JSON element through the held JSONTransformer. It
 * returns null instead of throwing, so callers such as mapNotNull can drop bad elements.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.LevelConfiguration
import com.gardator.foundation.logger.Log

class FetchConfigurationItemInstantiator(val receiver: JSONTransformer<*>) : (JSONObject) -> LevelConfiguration? {

    override fun invoke(json: JSONObject): LevelConfiguration? {
        return try {
            receiver.initObject(json) as LevelConfiguration
        } catch (error: Exception) {
            // Both initObject errors and a ClassCastException from a transformer of another type
            // end up here.
            Log.warning("JSONTransformer", "Can not instantiate object of type ${LevelConfiguration::class.simpleName} because ${error.cause}")
            null
        }
    }
}
