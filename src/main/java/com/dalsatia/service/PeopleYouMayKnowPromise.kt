/*
 * Builds a background Promise of User objects from a raw response body for the people-you-may-know
 * data. The decoded text is parsed as a JSON array, either top-level or under jsonKey, and each
 * element is built through initObject. Elements that cannot be built are logged and skipped. An
 * empty body or an unparsable document leaves no value, and the promise is rejected with
 * notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.User
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

internal fun JSONTransformer<User>.peopleYouMayKnowPromise(bytes: ByteArray): Promise<List<User>> = Promise(executeInBackground = true) { fulfill, reject ->
    var value: List<User>? = null
    if (bytes.isNotEmpty()) {
        try {
            val jsonString = String(bytes)
            val jsonArray = if (jsonKey != null) {
                val jsonObject = org.json.JSONObject(jsonString)
                // Reached only when jsonKey was non-null, so the empty-string fallback exists just
                // to satisfy the type check.
                val jsonArrayHelper = jsonObject.getJSONArray(jsonKey ?: "")
                JSONArray(jsonArrayHelper)
            } else {
                JSONArray(org.json.JSONArray(jsonString))
            }
            // A throwing element becomes null and is filtered out, so for example five elements
            // with two failures yield three users.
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
    // An empty list still counts as a value and is fulfilled; only a missing list rejects.
    if (value != null) fulfill(value)
    else reject(AnemoneException.notMappable)
}
