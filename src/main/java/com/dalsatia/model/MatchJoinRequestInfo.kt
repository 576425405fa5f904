/*
 * Groups a match's join requests with an overall open or closed status, serialises them to JSON
 * and answers per-user lookups.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchJoinRequestInfo(
        val status: MatchJoinRequestInfoStatus,
        val requests: List<MatchJoinRequest>
): JSONMappable(), JSONSerializable
{
    // An unrecognised status becomes unknown. A request entry whose parse throws is mapped to null
    // and left out, so one bad entry does not reject the whole object.
    constructor(json: JSONObject) : this(
            status = MatchJoinRequestInfoStatus.fromRawValue(json.getString("status")),
            requests = json.getJSONArray("requests").flatMap {
                try {
                    MatchJoinRequest(it)
                } catch (e: Exception) { null }
            }
    )

    override fun toJson(): JSONObject {
        val json = JSONObject().apply {
            setString("status", status.description)
            val requestJsons = requests.map { it.toJson() }
            setJSONArray("requests", JSONArray(requestJsons))
        }
        return json
    }

    fun requestFor(userId: Id): MatchJoinRequest? {
        return requests.firstOrNull { it.userId == userId }
    }

    // False when the user has no request, since null never equals a status.
    fun hasRequest(userId: Id, status: MatchJoinRequestStatus): Boolean {
        return requestFor(userId)?.status == status
    }
}
