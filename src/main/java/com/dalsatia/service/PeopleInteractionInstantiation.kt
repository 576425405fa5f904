/*
 * Turns one JSON object into a PeopleInteraction through the shared transformer, returning null
 * instead of throwing, so that mapping an array with mapNotNull drops the elements that fail.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.people.PeopleInteraction
import com.gardator.foundation.logger.Log

internal class PeopleInteractionInstantiation(
    private val receiver: JSONTransformer<*>
): (JSONObject) -> PeopleInteraction? {

    override fun invoke(json: JSONObject): PeopleInteraction? {
        return try {
            receiver.initObject(json) as PeopleInteraction
        } catch (e: Exception){
            // Any failure, including a failed cast to PeopleInteraction, is logged with the
            // exception's cause only and turned into null.
            Log.warning("JSONTransformer", "Can not instantiate object of type ${PeopleInteraction::class.simpleName} because ${e.cause}")
            null
        }
    }
}
