/*
 * Parses a raw byte payload into a list of Contacts and reports the result through one fulfil or
 * reject callback, as a Promise resolver. The payload is either a bare JSON array or an object
 * holding the array under jsonKey. Each element goes through ContactInstantiation, so failures are
 * handled per element rather than for the whole list.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.Contact
import com.gardator.foundation.logger.Log
import org.json.JSONObject

class ContactsArrayTransform(private val transformer: JSONTransformer<*>, private val bytes: ByteArray):(
    (List<Contact>) -> Unit,
    (Exception) -> Unit
) -> Unit {

    override fun invoke(onFulfilled: (List<Contact>) -> Unit, onReject: (Exception) -> Unit) {
        var transformed: List<Contact>? = null
        if (bytes.isNotEmpty()) {
            try {
                val objects = String(bytes)
                // With a key the array sits inside an object, otherwise the payload is the array itself
                val jsonArray = if (transformer.jsonKey != null) {
                    // A missing key, or a value under it that is not an array, throws here and
                    // ends in rejection.
                    val object1 = JSONObject(objects).getJSONArray(transformer.jsonKey ?: "")
                    JSONArray(object1)
                } else {
                    val array = org.json.JSONArray(objects)
                    JSONArray(array)
                }
                // Elements that fail become null and are dropped. For example, three elements with
                // one bad yield a two-item list that still fulfils, and an empty array fulfils
                // with an empty list.
                transformed = jsonArray.mapNotNull(ContactInstantiation(transformer))
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform array of type ${Contact::class.simpleName} because $e")
            }
        }
        // Rejection happens only for empty bytes or a failure while parsing the array, never
        // because individual elements failed.
        transformed?.let(onFulfilled) ?: onReject(AnemoneException.notMappable)
    }
}
