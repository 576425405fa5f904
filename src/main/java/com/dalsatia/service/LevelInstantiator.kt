package com.dalsatia.service

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.Level
import com.gardator.foundation.logger.Log

/**
 * Simple JSONArray iterator that will be used to instantiate core [JSONMappable].
 *
 * @property transformer Instance of [JSONTransformer] used
 * to transform each item of the JSON array.
 */
internal class LevelInstantiator(
    private val transformer: JSONTransformer<*>
): (JSONObject) -> Level? {

    /**
     * Failures from initObject or from the cast to Level are caught and logged here. The item then
     * returns null instead of throwing into the array decoder.
     */
    override fun invoke(json: JSONObject): Level? {
        return try {
            @Suppress("UNCHECKED_CAST")
            transformer.initObject(json) as Level
        } catch (e: Exception) {
            Log.warning("JSONTransformer", "Can not instantiate object of type ${Level::class.simpleName} because ${e.cause}")
            null
        }
    }

}
