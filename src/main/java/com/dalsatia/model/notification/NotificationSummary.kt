/*
 * Reads a user's notification summary, mainly the count of unseen notifications, from JSON; there
 * is no constructor for building it in code.
 */
package com.dalsatia.model.notification

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class NotificationSummary(
    json: JSONObject
) : JSONMappable(json) {
    val id: Id = Id(json.getIdString("id"))
    val userId: Id = Id(json.getIdString("user_id"))
    val unseenNotifications: Int = json.getInt("unseen_notifications")
}
