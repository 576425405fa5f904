/*
 * Turns one JSON object into a Match for FetchMatchesPromise, logging and returning null on any
 * exception so the caller's mapNotNull skips that element.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log

internal class FetchMatchesInstantiator(private val transformer: JSONTransformer<*>) : (JSONObject) -> Match? {
    override fun invoke(json: JSONObject): Match? {
        var match: Match? = null
        try {
            // The cast throws when initObject yields another type or null, and both cases are
            // caught below.
            match = transformer.initObject(json) as Match
        } catch (e: Exception) {
            Log.warning("JSONTransformer", "Can not instantiate object of type ${Match::class.simpleName} because ${e.cause}")
        }
        return match
    }
}
