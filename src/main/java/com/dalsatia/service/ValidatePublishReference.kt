/*
 * Wraps each byte body in a Promise<MatchPublishValidation> whose resolver is a
 * ValidatePublishMapping over those bytes, with executeInBackground set.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.validation.MatchPublishValidation
import com.gardator.foundation.promise.Promise

internal class ValidatePublishReference(private val receiver: JSONTransformer<*>) :
        Function1<ByteArray, Promise<MatchPublishValidation>> {
    override fun invoke(bytes: ByteArray) = Promise(executeInBackground = true, resolver = ValidatePublishMapping(receiver, bytes))
}
