/*
 * Turns a raw response body into a Promise of a Level. The bytes and the held JSONTransformer go
 * into a CreateUserLevelObjectDecoder, which serves as the promise's resolver.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.Level
import com.gardator.foundation.promise.Promise

internal class CreateUserLevelMapper(val receiver: JSONTransformer<*>) : (ByteArray) -> Promise<Level> {
    override fun invoke(bytes: ByteArray): Promise<Level> {
        // Nothing is decoded in invoke itself; the Promise is flagged executeInBackground and
        // calls the decoder, which in turn calls exactly one of fulfill or reject.
        return Promise(
            executeInBackground = true,
            resolver = CreateUserLevelObjectDecoder(
                transformer = receiver,
                bytes = bytes
            )
        )
    }
}
