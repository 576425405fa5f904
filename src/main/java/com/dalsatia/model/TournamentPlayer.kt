/*
 * Holds one tournament player parsed from a team's JSON, and every field is optional. The JSON
 * constructor reads user_id and contact_id only when that key is present, leaving the other id
 * null. When gender is absent, it passes an empty string to Gender.fromRawValue.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

class TournamentPlayer(
        val userId: Id<Any>? = null,
        val contactId: Id<Any>? = null,
        val name: String? = null,
        val picture: String? = null,
        val gender: Gender? = null,
        val levelValue: BigDecimal? = null
): JSONMappable() {

    constructor(json: JSONObject): this(
        userId = if (json.has("user_id")) Id<Any>(json.getAny("user_id")) else null,
        contactId = if (json.has("contact_id")) Id<Any>(json.getAny("contact_id")) else null,
        name = json.optString("name"),
        picture = json.optString("picture"),
        gender = Gender.fromRawValue(json.optString("gender") ?: ""),
        levelValue = json.optDecimal("level_value", 2)
    ) {}
}
