/*
 * Decodes a response body into one LevelUpgradeStatus and reports it to fulfill or reject. Parsing
 * goes from bytes to a UTF-8 string, then to a JSON object and, if jsonKey is set, to the
 * sub-object under that key, then through initObject with a cast. Any failure is logged and
 * becomes an AnemoneException.notMappable rejection.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.LevelUpgradeStatus
import com.gardator.foundation.logger.Log
import org.json.JSONObject

internal class FetchLevelUpgradeStatusObjectDecoder(val transformer: JSONTransformer<*>, val bytes: ByteArray) : ((LevelUpgradeStatus) -> Unit, (Exception) -> Unit) -> Unit {

    override fun invoke(fulfill: (LevelUpgradeStatus) -> Unit, reject: (Exception) -> Unit) {
        decodeObject(fulfill, reject)
    }

    private fun decodeObject(fulfill: (LevelUpgradeStatus) -> Unit, reject: (Exception) -> Unit) {
        var obj: LevelUpgradeStatus? = null
        if (bytes.isNotEmpty()) {
            try {
                val rawJson = JSONObject(String(bytes))
                val json = com.dalsatia.general.json.JSONObject(rawJson)
                val key = transformer.jsonKey
                val body = if (key != null) {
                    json.getJSONObject(key)
                } else {
                    json
                }
                // This inner catch covers initObject errors and the ClassCastException thrown when
                // the transformer yields another type.
                obj = try {
                    transformer.initObject(body) as LevelUpgradeStatus
                } catch (error: Exception) {
                    Log.warning("JSONTransformer", "Can not instantiate object of type ${LevelUpgradeStatus::class.simpleName} because ${error.cause}"); null
                }
            } catch (error: Exception) {
                Log.warning("JSONTransformer", "Can not transform object of type ${LevelUpgradeStatus::class.simpleName} because $error")
            }
        }
        // Exactly one of fulfill or reject is called; an empty body reaches this point with obj
        // still null and is rejected.
        obj?.let(fulfill) ?: reject(AnemoneException.notMappable)
    }
}
