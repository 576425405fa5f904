/*
 * Wraps a Braze users response, mapping each element of the "users" array to a BrazeUser in order.
 */
package com.gardator.general.manager.analytics.braze

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

/**
 * Braze users response
 *
 */
class BrazeUserResponse(json: JSONObject) : JSONMappable() {
    val users: List<BrazeUser> = json.getJSONArray("users").toObjectList().map { BrazeUser(it) }
    private val message: String? = json.getString("message")
}
