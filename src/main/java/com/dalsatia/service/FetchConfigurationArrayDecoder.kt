/*
 * Decodes a response body into a list of LevelConfiguration for a promise resolver. When the
 * transformer has a jsonKey, the array is read from under that key in a top-level object;
 * otherwise the whole body must be an array. Each element then goes through
 * FetchConfigurationItemInstantiator.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.LevelConfiguration
import com.gardator.foundation.logger.Log
import org.json.JSONObject

internal class FetchConfigurationArrayDecoder(val transformer: JSONTransformer<*>, val bytes: ByteArray) : ((List<LevelConfiguration>) -> Unit, (Exception) -> Unit) -> Unit {

    override fun invoke(fulfill: (List<LevelConfiguration>) -> Unit, reject: (Exception) -> Unit) {
        decodeArray(fulfill, reject)
    }

    private fun decodeArray(fulfill: (List<LevelConfiguration>) -> Unit, reject: (Exception) -> Unit) {
        var arr: List<LevelConfiguration>? = null
        if (bytes.isNotEmpty()) {
            try {
                val json = if (transformer.jsonKey != null) {
                    JSONObject(String(bytes)).getJSONArray(transformer.jsonKey ?: "")
                } else {
                    org.json.JSONArray(String(bytes))
                }
                // mapNotNull drops elements that fail to instantiate, so three elements with one
                // bad one give a list of two; an empty array is fulfilled with an empty list
                // rather than rejected.
                arr = JSONArray(json).mapNotNull(FetchConfigurationItemInstantiator(transformer))
            } catch (error: Exception) {
                Log.warning("JSONTransformer", "Can not transform array of type ${LevelConfiguration::class.simpleName} because $error")
            }
        }
        arr?.let(fulfill) ?: reject(AnemoneException.notMappable)
    }
}
