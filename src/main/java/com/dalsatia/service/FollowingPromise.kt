/*
 * Converts a raw response body into a background Promise holding a list of User objects. The bytes
 * are decoded to text and parsed as a JSON array, taken either from the whole body or from the
 * field named by the transformer's jsonKey. Each element then goes through initObject. An element
 * that fails is logged and dropped, while an empty body or a failed parse ends in rejection with
 * notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.User
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

internal fun JSONTransformer<User>.followingPromise(bytes: ByteArray): Promise<List<User>> = Promise(executeInBackground = true) { fulfill, reject ->
    var value: List<User>? = null
    if (bytes.isNotEmpty()) {
        try {
            val jsonString = String(bytes)
            val jsonArray = if (jsonKey != null) {
                val jsonObject = org.json.JSONObject(jsonString)
                // The elvis fallback only satisfies the nullable type, since this branch runs only
                // after jsonKey was found non-null.
                val jsonArrayHelper = jsonObject.getJSONArray(jsonKey ?: "")
                JSONArray(jsonArrayHelper)
            } else {
                JSONArray(org.json.JSONArray(jsonString))
            }
            // mapNotNull drops failed elements, so three elements with one bad give two users, and
            // all bad still fulfil with an empty list rather than rejecting.
            value = jsonArray.mapNotNull {
                try {
                    initObject(it) as User
                } catch (exception: Exception) {
                    Log.warning(
                        "JSONTransformer",
                        "Can not instantiate object of type ${User::class.simpleName} because ${exception.cause}"
                    )
                    null
                }
            }
        } catch (exception: Exception) {
            Log.warning(
                "JSONTransformer",
                "Can not transform array of type ${User::class.simpleName} because $exception"
            )
        }
    }
    // value stays null only when the body was empty or the outer parse threw.
    if (value != null) fulfill(value)
    else reject(AnemoneException.notMappable)
}
