/*
 * Groups all join requests of a match with an overall status telling whether requesting is open or
 * closed. The JSON constructor parses each request and drops any that fail. toJSONObject writes
 * the status and every request back under the same keys.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Id

class MatchJoinRequestInfo : JSONMappable, JSONSerializable {

    val status: MatchJoinRequestInfoStatus
    val requests: List<MatchJoinRequest>

    fun findRequest(userId: Id): MatchJoinRequest? {
        return requests.find { it.userId == userId }
    }

    constructor(status: MatchJoinRequestInfoStatus, requests: List<MatchJoinRequest>) {
        this.status = status
        this.requests = requests
    }

    constructor(json: JSONObject) {
        // An unexpected status string does not fail here, because fromRawValue falls back to
        // unknown.
        status = MatchJoinRequestInfoStatus.fromRawValue(json.getString("status"))
        requests = json.getJSONArray("requests").mapNotNull { parseRequest(it) }
    }

    companion object {
        // Requests that fail to parse are skipped
        private fun parseRequest(json: JSONObject): MatchJoinRequest? {
            return try {
                MatchJoinRequest(json)
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun toJSONObject(): JSONObject {
        val result = JSONObject()
        result.putString("status", status.description)
        result.putArray("requests", JSONArray(requests.map { it.toJSONObject() }))
        return result
    }

    /**
     * True only when the user has a request whose status equals the one given; a user with no
     * request gives false.
     */
    fun hasStatusFor(userId: Id, status: MatchJoinRequestStatus): Boolean {
        return findRequest(userId)?.status == status
    }
}
