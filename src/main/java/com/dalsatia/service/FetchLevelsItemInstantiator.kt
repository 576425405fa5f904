/*
 * Instantiates one Level from a JSON element through the held JSONTransformer. Instantiation
 * errors and failed casts are logged and yield null, so list mapping can skip that element.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.Level
import com.gardator.foundation.logger.Log

class FetchLevelsItemInstantiator(val receiver: JSONTransformer<*>) : (JSONObject) -> Level? {

    override fun invoke(json: JSONObject): Level? {
        return try {
            receiver.initObject(json) as Level
        } catch (error: Exception) {
            Log.warning("JSONTransformer", "Can not instantiate object of type ${Level::class.simpleName} because ${error.cause}")
            null
        }
    }
}
