/*
 * Hands a response body to FetchMatchesPromise inside a Promise with executeInBackground set,
 * giving a Promise of the parsed Match list.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.promise.Promise

internal class FetchMatchesMapper(private val receiver: JSONTransformer<*>) : (ByteArray) -> Promise<List<Match>> {
    override fun invoke(bytes: ByteArray) = Promise(executeInBackground = true, resolver = FetchMatchesPromise(receiver, bytes))
}
