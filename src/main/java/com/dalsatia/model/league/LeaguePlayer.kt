/*
 * Describes one league player, from explicit values that all default to null or from JSON. Every
 * field may be null, so a player may carry a user id, a contact id, both or neither.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender
import java.math.BigDecimal

class LeaguePlayer : JSONMappable {
    // / Player‘s user identifier.
    val userId: Id?
    
    // / Anonymous player‘s contact identifier.
    private val contactId: Id?
    
    // / Player‘s name.
    val name: String?
    
    // / Player‘s picture url.
    val picture: String?
    
    // / Player‘s gender.
    private val gender: Gender?
    
    // / Player‘s level.
    val levelValue: BigDecimal?

    constructor(
        userId: Id? = null,
        contactId: Id? = null,
        name: String? = null,
        picture: String? = null,
        gender: Gender? = null,
        levelValue: BigDecimal? = null
    ) {
        this.userId = userId
        this.contactId = contactId
        this.name = name
        this.picture = picture
        this.gender = gender
        this.levelValue = levelValue
    }

    constructor(json: JSONObject) {
        // Any exception while reading user_id or wrapping it in an Id leaves userId null instead
        // of failing the player; contact_id below follows the same rule.
        this.userId = try {
            Id(json.getAny("user_id"))
        } catch (e: Exception) {
            null
        }
        this.contactId = try {
            Id(json.getAny("contact_id"))
        } catch (e: Exception) {
            null
        }
        this.name = json.optString("name")
        this.picture = json.optString("picture")
        // A missing gender is passed on as an empty string, so the stored value is whatever
        // Gender.fromRawValue returns for it.
        this.gender = Gender.fromRawValue(json.optString("gender") ?: "")
        this.levelValue = json.optBigDecimal("level_value", 2)
    }
}
