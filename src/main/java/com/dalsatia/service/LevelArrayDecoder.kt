package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.Level
import com.gardator.foundation.logger.Log
import org.json.JSONObject

/**
 * Instance of [Function2] that receives a [fulfill] and [reject] callback
 * and iterates over the bytes of the provided data to return an array of [Level] objects.
 *
 * @property transformer Instance of [JSONTransformer] that is
 * used to transform the provided [bytes] to a [List] of [Level] objects.
 * @property bytes Bytes of a JSON object that will be transformed to a [List] of [Level] objects.
 */
internal class LevelArrayDecoder(
    private val transformer: JSONTransformer<*>,
    private val bytes: ByteArray
): (
    (List<Level>) -> Unit,
    (Exception) -> Unit
) -> Unit {

    /**
     * Decodes the bytes from a JSON object to return a [List] of [Level] objects.
     *
     * @param fulfill Callback method that must be called to indicate
     * this task has completed succesfully.
     *
     * @param reject Callback method that must be called to indicate
     * this task has been rejected.
     */
    private fun decodeLevelArray(
        fulfill: (List<Level>) -> Unit,
        reject: (Exception) -> Unit
    ) {
        // Empty input skips parsing and is rejected with notMappable. Any exception while parsing
        // or mapping also leaves this null, with the same rejection.
        val array: List<Level>? = if (bytes.isEmpty() == false) try {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val string = String(bytes)
            // With a jsonKey, the body must be an object holding the array under that key. Without
            // one, the body must be a top-level array. A mismatch throws and is caught below.
            val json = if (transformer.jsonKey != null) {
                // The empty-string fallback is never reached, since this branch runs only after
                // jsonKey tested non-null.
                JSONObject(string).getJSONArray(transformer.jsonKey ?: "")
                    .let { JSONArray(it) }
            } else {
                JSONArray(org.json.JSONArray(string))
            }
            json.mapNotNull(LevelInstantiator(transformer))
        } catch(e: Exception) {
            Log.warning("JSONTransformer", "Can not transform array of type ${Level::class.simpleName} because $e")
            null
        } else null
        // The callbacks sit outside the try, so an exception thrown by fulfill is neither logged
        // here nor turned into a rejection.
        if (array != null) {
            fulfill(array)
        } else {
            reject(AnemoneException.notMappable)
        }
    }

    override fun invoke(fulfill: (List<Level>) -> Unit, reject: (Exception) -> Unit) {
        decodeLevelArray(fulfill, reject)
    }

}
