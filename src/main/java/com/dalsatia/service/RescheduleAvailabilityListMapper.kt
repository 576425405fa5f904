package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.league.LeagueRescheduleAvailability
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

internal class RescheduleAvailabilityListMapper(
    private val transformer: JSONTransformer<*>
) : (ByteArray) -> Promise<List<LeagueRescheduleAvailability>> {

    override fun invoke(body: ByteArray): Promise<List<LeagueRescheduleAvailability>> {
        return Promise(executeInBackground = true) { fulfill, reject ->
            var objects: List<LeagueRescheduleAvailability>? = null
            if (body.isNotEmpty()) {
                try {
                    val jsonString = String(body)
                    objects = if (transformer.jsonKey != null) {
                        val array = JSONObject(jsonString).getJSONArray(transformer.jsonKey.orEmpty())
                        JSONArray(array)
                    } else {
                        JSONArray(org.json.JSONArray(jsonString))
                    }.mapNotNull { jsonObject ->
                        // Items that cannot be instantiated are logged and skipped
                        try {
                            transformer.initObject(jsonObject) as LeagueRescheduleAvailability
                        } catch (e: Exception) {
                            Log.warning(
                                TAG,
                                "Can not instantiate object of type ${LeagueRescheduleAvailability::class.simpleName} because ${e.cause}"
                            )
                            null
                        }
                    }
                } catch (e: Exception) {
                    Log.warning(
                        TAG,
                        "Can not transform array of type ${LeagueRescheduleAvailability::class.simpleName} because $e"
                    )
                }
            }

            if (objects != null) {
                fulfill(objects)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }

    private companion object {
        const val TAG = "JSONTransformer"
    }
}
