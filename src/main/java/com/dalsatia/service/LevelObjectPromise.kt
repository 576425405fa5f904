/*
 * Wraps the decoding of raw bytes into one Level in a Promise that is set to execute in the
 * background.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.Level
import com.gardator.foundation.promise.Promise

internal class LevelObjectPromise(
    private val transformer: JSONTransformer<*>
): (ByteArray) -> Promise<Level> {

    override fun invoke(bytes: ByteArray): Promise<Level> {
        val decoder = LevelObjectDecoder(transformer, bytes)
        // Empty, unparsable or unmappable bytes reject the promise with a not-mappable error.
        return Promise(executeInBackground = true, resolver = decoder)
    }

}
