package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.Level
import com.gardator.foundation.logger.Log
import org.json.JSONObject

/**
 * Instance of [Function2] that receives a [fulfill] and [reject] callback
 * and instantiates a [Level] object from the provided data.
 *
 * @property transformer Instance of [JSONTransformer] that is
 * used to transform the provided [bytes] to a [Level] object.
 * @property bytes Bytes of a JSON object that will be transformed to a [Level] object.
 */
internal class LevelObjectDecoder(
    private val transformer: JSONTransformer<*>,
    private val bytes: ByteArray
): (
    (Level) -> Unit,
    (Exception) -> Unit
) -> Unit {

    /**
     * Decodes the bytes from a JSON object to return a [Level].
     *
     * @param fulfill Callback method that must be called to indicate
     * this task has completed succesfully.
     *
     * @param reject Callback method that must be called to indicate
     * this task has been rejected.
     */
    private fun decodeLevelObject(
        fulfill: (Level) -> Unit,
        reject: (Exception) -> Unit
    ) {
        // Empty input, malformed JSON or a failed instantiation all leave this null, which leads
        // to a single reject with notMappable.
        val mappable: Level? = if (bytes.isEmpty() == false) try {
            val string = String(bytes)
            val json = JSONObject(string).let { com.dalsatia.general.json.JSONObject(it) }
            // Without a jsonKey, the whole top-level object is mapped.
            val selectedJson: com.dalsatia.general.json.JSONObject = transformer.jsonKey
                ?.let { json.getJSONObject(it) }
                ?: json
            // This inner catch covers initObject and the cast to Level, separately from the parse
            // errors caught by the outer catch. Both give null.
            try {
                @Suppress("UNCHECKED_CAST")
                transformer.initObject(selectedJson) as Level
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not instantiate object of type ${Level::class.simpleName} because ${e.cause}")
                null
            }
        } catch(e: Exception) {
            Log.warning("JSONTransformer", "Can not transform object of type ${Level::class.simpleName} because $e")
            null
        } else {
            null
        }
        // The callbacks run outside both try blocks, so their own exceptions reach the caller.
        if (mappable != null) {
            fulfill(mappable)
        } else {
            reject(AnemoneException.notMappable)
        }
    }

    override fun invoke(fulfill: (Level) -> Unit, reject: (Exception) -> Unit) {
        decodeLevelObject(fulfill, reject)
    }

}
