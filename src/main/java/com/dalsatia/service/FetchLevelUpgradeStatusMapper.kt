/*
 * Wraps a response body in a Promise of LevelUpgradeStatus whose resolver is a
 * FetchLevelUpgradeStatusObjectDecoder over the bytes and the held transformer.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.level.LevelUpgradeStatus
import com.gardator.foundation.promise.Promise

internal class FetchLevelUpgradeStatusMapper(val receiver: JSONTransformer<*>) : (ByteArray) -> Promise<LevelUpgradeStatus> {

    override fun invoke(bytes: ByteArray): Promise<LevelUpgradeStatus> {
        // No decoding happens in invoke; the Promise is flagged to execute its resolver in
        // background.
        return Promise(
            executeInBackground = true,
            resolver = FetchLevelUpgradeStatusObjectDecoder(
                transformer = receiver,
                bytes = bytes
            )
        )
    }
}
