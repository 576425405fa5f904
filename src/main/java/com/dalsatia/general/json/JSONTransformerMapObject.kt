/*
 * Parses UTF-8 bytes as a JSON object, descends into the object under transformer.jsonKey when
 * set, and builds the result with transformer.initObject. Success goes to fulfill; any failure
 * rejects with notMappable. JSONTransformer runs this both inside a Promise and directly.
 */
package com.dalsatia.general.json

import com.dalsatia.general.exception.AnemoneException
import com.gardator.foundation.logger.Log

internal class JSONTransformerMapObject(private val transformer: JSONTransformer<JSONMappable>,
                                        private val bytes: ByteArray) : (Any.() -> Unit, Exception.() -> Unit) -> Unit {

    override fun invoke(fulfill: Any.() -> Unit, reject: Exception.() -> Unit) {
        var instance: JSONMappable? = null
        // Empty input is never parsed, so it rejects.
        if (bytes.isNotEmpty()) {
            try {
                val jsonString = bytes.toString(Charsets.UTF_8)
                val root = JSONObject(org.json.JSONObject(jsonString))

                val jsonKey = transformer.jsonKey
                val targetObject = if (jsonKey != null) {
                    root.getJSONObject(jsonKey)
                } else {
                    root
                }

                // The inner catch keeps construction failures apart from parse failures in the
                // log; either way instance stays null.
                try {
                    instance = transformer.initObject(targetObject)
                } catch (error: Exception) {
                    Log.error(
                        "JSONTransformer",
                        "Can not instantiate object of type ${JSONMappable::class.simpleName} because ${error.cause}"
                    )
                }
            } catch (error: Exception) {
                Log.error(
                    "JSONTransformer",
                    "Can not transform object of type ${JSONMappable::class.simpleName} because $error"
                )
            }
        }
        // initObject can also return null without throwing, which rejects the same way.
        if (instance != null) {
            fulfill(instance)
        } else {
            reject(AnemoneException.notMappable)
        }
    }

}
