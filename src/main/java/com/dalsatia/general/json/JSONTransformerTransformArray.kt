/*
 * Adapts transformer.initObject into a per-element function for JSONTransformerMapArray, catching
 * exceptions so one bad element does not stop the rest. A null from initObject passes through
 * unchanged.
 */
package com.dalsatia.general.json

import com.gardator.foundation.logger.Log

// Builds one item; a failing item is logged and yields null
internal class JSONTransformerTransformArray(private val transformer: JSONTransformer<JSONMappable>) :
    (JSONObject) -> JSONMappable? {

    override fun invoke(jsonObject: JSONObject): JSONMappable? {
        return try {
            transformer.initObject(jsonObject)
        } catch (error: Exception) {
            Log.error(
                "JSONTransformer",
                "Can not instantiate object of type ${JSONMappable::class.simpleName} because ${error.cause}"
            )
            null
        }
    }

}
