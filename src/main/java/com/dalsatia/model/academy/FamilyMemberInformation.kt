/*
 * Parses a family member's id, name and active flag from JSON, reading all three keys with strict
 * getters and no fallbacks.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

data class FamilyMemberInformation(val familyMemberId: Id, val name: String, private val isActive: Boolean): JSONMappable() {
    constructor(json: JSONObject): this(
        familyMemberId = Id(json.getAny("family_member_id")),
        name = json.getString("name"),
        isActive = json.getBoolean("is_active")
    ){}
}
