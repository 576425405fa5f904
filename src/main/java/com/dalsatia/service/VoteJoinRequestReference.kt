/*
 * Wraps each byte body in a Promise<Match> whose resolver is a VoteJoinRequestMapping over those
 * bytes, with executeInBackground set.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.promise.Promise

internal class VoteJoinRequestReference(private val receiver: JSONTransformer<*>) :
        Function1<ByteArray, Promise<Match>> {
    override fun invoke(bytes: ByteArray) = Promise(executeInBackground = true, resolver = VoteJoinRequestMapping(receiver, bytes))
}
