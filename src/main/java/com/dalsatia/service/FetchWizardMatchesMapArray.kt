/*
 * Parses the held bytes into a Match list for a promise: invoke passes fulfill and reject to
 * parseAndFulfill, which picks the JSON array, converts its elements with FetchWizardMatchesItem
 * and calls exactly one of the two callbacks.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log
import org.json.JSONObject

internal class FetchWizardMatchesMapArray(
	private val transformer: JSONTransformer<*>,
	private val bytes: ByteArray,
): (
	((List<Match>) -> Unit),
	((Exception) -> Unit),
) -> Unit {
	override fun invoke(
		fulfill: (List<Match>) -> Unit,
		reject : (Exception) -> Unit,
	) {
		this.parseAndFulfill(fulfill, reject)
	}

	fun parseAndFulfill(
		fulfill: (List<Match>) -> Unit,
		reject : (Exception) -> Unit,
	) {
		// Empty bytes or any exception give null, which rejects with AnemoneException.notMappable,
		// while a body of "[]" fulfills with an empty list.
		val results: List<Match>? =
			if (bytes.isEmpty()) {
				null
			} else {
				try {
					val json: String = bytes.decodeToString()
					// Check for JSON key, if not exists manage a simple array mapping
					val array: JSONArray =
						if (transformer.jsonKey != null) {
							JSONArray(JSONObject(json).getJSONArray(transformer.jsonKey ?: ""))
						} else {
							JSONArray(org.json.JSONArray(json))
						}
					array.mapNotNull(FetchWizardMatchesItem(transformer)
					)
				} catch (exception: Exception) {
					Log.warning("JSONTransformer", "Can not transform array of type ${Match::class.simpleName} because $exception")
					null
				}
			}
		if (results != null) {
			fulfill(results)
		} else {
			reject(AnemoneException.notMappable)
		}
	}
}
