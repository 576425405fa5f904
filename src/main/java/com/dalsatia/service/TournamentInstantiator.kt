/*
 * Builds one Tournament from an already parsed JSON object and returns null, with a logged
 * warning, when building fails.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.tournament.Tournament
import com.gardator.foundation.logger.Log

private class TournamentInstantiator(private val transformer: JSONTransformer<*>) :
    Function1<JSONObject, JSONMappable?> {
    override fun invoke(mappable: JSONObject): JSONMappable? {
        return try {
            // A null or wrongly typed transformer result makes the cast throw, which is caught
            // below.
            transformer.initObject(mappable) as Tournament
        } catch (e: Exception) {
            Log.warning(
                "JSONTransformer",
                "Can not instantiate object of type " + Tournament::class.simpleName + " because " + e.cause
            )
            // Null tells the caller that this object could not be mapped.
            null
        }
    }
}
