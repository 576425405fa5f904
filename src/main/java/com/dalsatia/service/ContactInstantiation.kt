/*
 * Turns one JSON object into a Contact through the shared transformer, returning null instead of
 * throwing, so that mapping an array with mapNotNull drops the elements that fail.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.Contact
import com.gardator.foundation.logger.Log

internal class ContactInstantiation(
    private val receiver: JSONTransformer<*>
): (JSONObject) -> Contact? {

    override fun invoke(json: JSONObject): Contact? {
        return try {
            receiver.initObject(json) as Contact
        } catch (e: Exception){
            // Any failure, including a failed cast to Contact, is logged with the exception's
            // cause only and turned into null.
            Log.warning("JSONTransformer", "Can not instantiate object of type ${Contact::class.simpleName} because ${e.cause}")
            null
        }
    }
}
