/*
 * Parses a response body into suggested User objects and settles the outcome through callbacks.
 * The bytes become UTF-8 text, then a JSON array, and every element goes through
 * SuggestedUsersInstantiator. The list goes to fulfill, while empty input or any parse failure
 * goes to reject with notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.User
import com.gardator.foundation.logger.Log
import org.json.JSONObject

class SuggestedUsersArrayParser(private val transformer: JSONTransformer<*>,
                       private val bytes: ByteArray): ((List<User>) -> Unit, (Exception) -> Unit) -> Unit {

    private fun parseArray(fulfill: (List<User>) -> Unit, reject: (Exception) -> Unit) {

        // Stays null unless the try block completes, and completing it is the only path to
        // fulfill.
        var result: List<User>? = null
        if (bytes.isNotEmpty()) {
            try {
                val jsonString = String(bytes)
                // With a jsonKey the array sits under that key, otherwise the body is the array itself
                val json = if (this.transformer.jsonKey != null) JSONArray(JSONObject (jsonString).getJSONArray (this.transformer.jsonKey
                        ?: "")) else JSONArray(org.json.JSONArray(jsonString))
                // With key "data" and body {"data":[{},{}]}, the array here has two elements.
                result = json.mapNotNull (SuggestedUsersInstantiator(this.transformer))
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform array of type ${User::class.simpleName} because $e")
            }
        }

        if (result != null) {
            fulfill (result as List<User>)
        } else {
            reject(AnemoneException.notMappable)
        }
    }

    override operator fun invoke(fulfill: (List<User>) -> Unit, reject: (Exception) -> Unit) {
        this.parseArray(fulfill, reject)
    }
}
