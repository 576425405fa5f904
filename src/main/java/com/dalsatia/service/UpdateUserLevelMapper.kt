/*
 * Decodes a UTF-8 response body into a Level on a background promise, using the transformer's
 * optional jsonKey to pick the nested object to map. The promise is fulfilled only with a mapped
 * Level, while empty input, parse errors and mapping errors all end in rejection with notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.Level
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import kotlin.text.Charsets
import org.json.JSONObject as RawJSONObject

/**
 * Used by update user level request
 */
internal class UpdateUserLevelMapper(private val transformer: JSONTransformer<*>) : (ByteArray) -> Promise<Level> by ({
    val level = Promise<Level>(executeInBackground = true) { fulfill, reject ->
        var levelModel: Level? = null

        // Empty bytes skip parsing entirely, so the promise rejects without any warning being
        // logged.
        if (it.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(RawJSONObject(String(it, Charsets.UTF_8)))
                val keyPath = transformer.jsonKey
                // Descend into the nested object when the transformer names one
                val root = if (keyPath != null) jsonObject.getJSONObject(keyPath) else jsonObject

                // This is kept apart from the outer catch so the log tells mapping failures apart
                // from parse failures.
                try {
                    levelModel = transformer.initObject(root) as Level
                } catch (e: Exception) {
                    Log.warning("JSONTransformer", "Can not instantiate object of type ${Level::class.simpleName} because ${e.cause}")
                }

            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform object of type ${Level::class.simpleName} because $e")
            }
        }

        if (levelModel != null) {
            fulfill(levelModel)
        } else {
            reject(AnemoneException.notMappable)
        }

    }

    level
})
