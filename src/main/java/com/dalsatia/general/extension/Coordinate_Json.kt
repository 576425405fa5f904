/*
 * Converts a Coordinate to and from a JSONObject under the keys "lat" and "lon", so fromJson reads
 * exactly what toJson writes.
 */
package com.dalsatia.general.extension

import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.model.Coordinate

fun Coordinate.toJson(): JSONObject {
    val json = JSONObject()

    json.putDouble("lat", lat)
    json.putDouble("lon", lon)

    return json
}

fun Coordinate.Companion.fromJson(json: JSONObject): Coordinate {
    
    return Coordinate(
        lat = json.getDouble("lat"),
        lon = json.getDouble("lon")
    )
}
