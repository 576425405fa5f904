/*
 * Builds one Match from a JSON element with the transformer, and returns null rather than throwing
 * when that fails.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log

internal class FetchWizardMatchesItem(private val transformer: JSONTransformer<*>) : (JSONObject) -> Match? {
	override fun invoke(json: JSONObject): Match? {
        try {
            // A result of another type fails the cast inside the try, so it also becomes null.
            return transformer.initObject(json) as Match
        } catch (exception: Exception) {
			Log.warning("JSONTransformer", "Can not instantiate object of type ${Match::class.simpleName} because ${exception.cause}")
            return null
        }
	}
}
