/*
 * Wraps a response body in a Promise of a Match list whose resolver, FetchWizardMatchesMapArray,
 * parses the bytes, with background execution requested.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.promise.Promise

/**
 * Matches requests functions
 */
internal class FetchWizardMatchesFunction(private val transformer: JSONTransformer<*>) : (ByteArray) -> Promise<List<Match>> {
	override fun invoke(bytes: ByteArray): Promise<List<Match>> {
        return Promise(executeInBackground = true, resolver = FetchWizardMatchesMapArray(transformer, bytes))
	}
}
