/*
 * Parses a raw byte payload into one Contact and reports the result through exactly one of two
 * callbacks, which is the resolver shape Promise takes. The bytes are decoded as text with the
 * platform default charset and parsed by org.json. The result is wrapped in the project's
 * JSONObject, unwrapped under jsonKey when one is set, and handed to the transformer.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.Contact
import com.gardator.foundation.logger.Log

class ContactObjectTransform(private val transformer: JSONTransformer<*>, private val bytes: ByteArray): (
    (Contact) -> Unit,
    (Exception) -> Unit
) -> Unit {

    override fun invoke(onFulfilled: (Contact) -> Unit, onReject: (Exception) -> Unit) {
        var transformed: Contact? = null
        // An empty payload skips parsing entirely and goes straight to rejection.
        if (bytes.isNotEmpty()) {
            try {
                val jsonObject = org.json.JSONObject(String(bytes))
                val safeJsonObject = JSONObject(jsonObject)
                // Unwrap the payload under the transformer's key, if one is set
                val json = transformer.jsonKey?.let{safeJsonObject.getJSONObject(it)} ?: safeJsonObject
                // The inner catch separates instantiation failures from errors raised while
                // parsing or unwrapping, which the outer catch handles; both leave transformed
                // null.
                try {
                    transformed = transformer.initObject(json) as Contact
                } catch (e: Exception){
                    Log.warning("JSONTransformer", "Can not instantiate object of type ${Contact::class.simpleName} because ${e.cause}")
                }
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform object of type ${Contact::class.simpleName} because $e")
            }
        }
        // Exactly one callback runs. It fulfils with the Contact if one was built; otherwise it
        // rejects with notMappable, whichever step failed.
        transformed?.let(onFulfilled) ?: onReject(AnemoneException.notMappable)
    }
}
