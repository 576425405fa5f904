/*
 * Converts a raw response body into a background Promise of one Contact. The bytes are decoded,
 * parsed as a JSON object and optionally narrowed to the nested object under jsonKey. The result
 * is then built through initObject. Construction errors and parse errors are logged separately,
 * and either one, like an empty body, ends in rejection with notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.Contact
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

internal fun JSONTransformer<Contact>.updateContactPromise(bytes: ByteArray): Promise<Contact> = Promise(executeInBackground = true) { fulfill, reject ->
    var value: Contact? = null
    if (bytes.isNotEmpty()) {
        try {
            val jsonString = String(bytes)
            // The fully qualified name keeps the project's JSONObject wrapper distinct from
            // org.json's class of the same name.
            val jsonObject = com.dalsatia.general.json.JSONObject(org.json.JSONObject(jsonString))
            // Without a jsonKey the whole top-level object is treated as the contact.
            val actualJsonObject = jsonKey?.let {
                jsonObject.getJSONObject(it)
            } ?: jsonObject
            value = try {
                initObject(actualJsonObject) as Contact
            } catch (exception: Exception) {
                Log.warning(
                    "JSONTransformer",
                    "Can not instantiate object of type ${Contact::class.simpleName} because ${exception.cause}"
                )
                null
            }
        } catch (exception: Exception) {
            Log.warning(
                "JSONTransformer",
                "Can not transform object of type ${Contact::class.simpleName} because $exception"
            )
        }
    }
    // Fulfils only when initObject produced a Contact, and otherwise rejects.
    if (value != null) fulfill(value)
    else reject(AnemoneException.notMappable)
}
