/*
 * Serializes a TimeZoneDateRange as "from", "to" and the time zone id, and rebuilds it, falling
 * back to the default time zone when the id is unusable.
 */
package com.dalsatia.general.extension

import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.model.TimeZoneDateRange
import java.util.TimeZone

fun TimeZoneDateRange.toJson(): JSONObject {
    val json = JSONObject()

    json.putDate("from", from)
    json.putDate("to", to)
    json.putString("timezone", timeZone.id)

    return json
}

fun TimeZoneDateRange.Companion.fromJson(json: JSONObject): TimeZoneDateRange {
    val from = json.getDate("from")
    val to = json.getDate("to")

    var timezone = try {
        val id = json.getString("timezone") ?: ""
        // getTimeZone returns GMT for unknown ids, so a GMT result is kept only when the stored id
        // itself starts with "GMT"; an unknown id, or a missing one read as "", gives null and
        // then the default zone.
        TimeZone.getTimeZone(id).takeIf { it.id != "GMT" || id.startsWith("GMT") }
    } catch (exception: Exception) {
        null
    }

    if (timezone == null) {
        timezone = TimeZone.getDefault()
    }
    
    return TimeZoneDateRange(
        from = from,
        to = to,
        timeZone = timezone
    )
}
