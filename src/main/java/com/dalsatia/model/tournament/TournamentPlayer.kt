/*
 * Holds a participant of a tournament team, where every field is optional. It is parsed from JSON
 * when Tournament reads its teams.
 */
package com.dalsatia.model.tournament

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender
import java.math.BigDecimal

class TournamentPlayer(
    val userId: Id? = null,
    val contactId: Id? = null,
    val name: String? = null,
    val picture: String? = null,
    private val gender: Gender? = null,
    val levelValue: BigDecimal? = null
) : JSONMappable() {
    /**
     * Ids are wrapped only when their key exists, otherwise they stay null. A missing gender is
     * passed to fromRawValue as an empty string.
     */
    constructor(json: JSONObject) : this(
        userId = if (json.has("user_id")) Id(json.getAny("user_id")) else null,
        contactId = if (json.has("contact_id")) Id(json.getAny("contact_id")) else null,
        name = json.optString("name"),
        picture = json.optString("picture"),
        gender = Gender.fromRawValue(json.optString("gender") ?: ""),
        levelValue = json.getBigDecimal("level_value", 2)
    )
}
