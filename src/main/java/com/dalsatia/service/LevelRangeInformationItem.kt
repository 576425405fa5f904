/*
 * Builds one MatchLevelRangeInformation from a JSON element with the transformer, and returns null
 * rather than throwing when that fails, so the array mapper can skip the element.
 */
package com.dalsatia.service

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.gardator.foundation.logger.Log

internal class LevelRangeInformationItem(private val transformer: JSONTransformer<*>) : (JSONObject) -> MatchLevelRangeInformation? {
	override fun invoke(json: JSONObject): MatchLevelRangeInformation? {
        try {
            // A result of another type fails the cast inside the try, so it also becomes null.
            return transformer.initObject(json) as MatchLevelRangeInformation
        } catch (exception: Exception) {
			Log.warning("JSONTransformer", "Can not instantiate object of type ${MatchLevelRangeInformation::class.simpleName} because ${exception.cause}")
            return null
        }
	}
}
