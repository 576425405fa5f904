/*
 * Wraps a response body in a Promise of a MatchLevelRangeInformation list whose resolver,
 * LevelRangeInformationMapArray, parses the bytes, with background execution requested.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.gardator.foundation.promise.Promise

/**
 * Matches requests functions
 */
internal class LevelRangeInformationFunction(private val transformer: JSONTransformer<*>) : (ByteArray) -> Promise<List<MatchLevelRangeInformation>> {
	override fun invoke(bytes: ByteArray): Promise<List<MatchLevelRangeInformation>> {
        return Promise(executeInBackground = true, resolver = LevelRangeInformationMapArray(transformer, bytes))
	}
}
