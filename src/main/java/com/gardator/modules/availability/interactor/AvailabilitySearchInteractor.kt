package com.gardator.modules.availability.interactor

import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.gardator.foundation.logger.Log
import com.gardator.foundation.storage.IFileStorage

private val fileName = "availability_search_filters.json"

/**
 * Returns null when nothing is stored, the data is empty, the text is not json, or construction
 * throws. Each failure is logged and not rethrown.
 */
fun readSearchFilter(storage: IFileStorage): AvailabilitySearchFilter? {
    val data = storage.read(fileName)

    return data?.let {
        val transformer = JSONTransformer(
            initObject = { json -> AvailabilitySearchFilter(json) }
        )

        if (data.isEmpty()) return@let null

        try {
            val json = JSONObject(org.json.JSONObject(data.toString(Charsets.UTF_8)))
            var jsonToParse = json
            // When the transformer has a jsonKey, the filter is read from that nested object
            // instead of the root.
            transformer.jsonKey?.let { key ->
                jsonToParse = json.requireJSONObject(key)
            }
            try {
                transformer.initObject(jsonToParse)
            } catch (e: Exception) {
                Log.warning(
                    tag = "JSONTransformer",
                    message = "Can not instantiate object of type ${AvailabilitySearchFilter::class.simpleName} because ${e.cause}",
                )
                null
            }
        } catch (e: Exception) {
            Log.warning(
                tag = "JSONTransformer",
                message = "Can not transform object of type ${AvailabilitySearchFilter::class.simpleName} because $e",
            )
            null
        }
    }
}

/**
 * Persistence is best effort: serialisation or write failures are swallowed and never reach the
 * caller.
 */
fun writeSearchFilter(storage: IFileStorage, filters: AvailabilitySearchFilter) {
    try {
        val data = filters.toJSONObject().toByteArray()
        storage.write(data = data, fileName = fileName)
    } catch (e: Exception) {
        // Failing to persist the filters is ignored
    }
}
