/*
 * Represents a user as listed in a group: identifier, display name, picture, whether they are
 * followed, and their group role. The JSON constructor tolerates missing names, blank or literal
 * "null" pictures and missing roles, but reads user_id and following as required.
 */
package com.dalsatia.model.groups

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.getNonEmpty

class GroupUser : JSONMappable {

    constructor(
        id: Id,
        fullName: String,
        picture: String?,
        isFollowed: Boolean,
        role: GroupRole = GroupRole.unknown
    ) : super() {
        this.id = id
        this.fullName = fullName
        this.picture = picture
        this.isFollowed = isFollowed
        this.role = role
    }

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("user_id"))
        // Prefers full_name, then name, and ends as an empty string if neither exists.
        fullName = json.optString("full_name") ?: json.optString("name") ?: ""
        // The literal text "null" is treated as no picture
        picture = (json.optString("picture"))?.getNonEmpty()?.let { if (it == "null") null else it }
        isFollowed = json.getBoolean("following")
        role = json.optString("group_role")?.let { GroupRole.fromRawValue(it) } ?: GroupRole.unknown
    }

    companion object {
        private val meId = Id("me")
    }

    val id: Id
    val fullName: String
    val picture: String?
    val isFollowed: Boolean
    val role: GroupRole
}
