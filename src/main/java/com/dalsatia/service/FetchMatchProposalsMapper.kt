/*
 * Builds a Promise of match proposals for a raw response body, with executeInBackground set, whose
 * resolver FetchMatchProposalsPromise gets the shared transformer and the bytes.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.MatchProposal
import com.gardator.foundation.promise.Promise

internal class FetchMatchProposalsMapper(private val receiver: JSONTransformer<*>) : (ByteArray) -> Promise<List<MatchProposal>> {
    override fun invoke(p1: ByteArray): Promise<List<MatchProposal>> {
        return Promise(executeInBackground = true, resolver = FetchMatchProposalsPromise(this.receiver, p1))
    }
}
