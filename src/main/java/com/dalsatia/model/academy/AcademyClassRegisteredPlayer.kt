/*
 * Builds an immutable record of one player registered for a class from a JSON object. Only the
 * name and the premium flag lack a nullable fallback, and the ids identify the player as a user, a
 * guest or a family member.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender

data class AcademyClassRegisteredPlayer(val userId: Id?,
                                        val guestId: Id?,
                                        val familyMemberId: Id?,
                                        val name: String?,
                                        val picture: String?,
                                        val email: String?,
                                        val gender: Gender?,
                                        val level: Double?,
                                        val levelConfidence: Double?,
                                        val phone: String?,
                                        val language: String?,
                                        val isPremium: Boolean): JSONMappable() {

    /**
     * Only name is read with getString; every other key uses an opt accessor. Each id and the
     * gender are built only when optString yields a value, and isPremium becomes false when
     * optBoolean yields null. Several JSON keys differ from the property names: level comes from
     * level_value, levelConfidence from level_value_confidence, and language from
     * communications_language.
     */
    constructor(json: JSONObject): this(
        userId = json.optString("user_id")?.let { Id(it) },
        guestId = json.optString("guest_id")?.let { Id(it) },
        familyMemberId = json.optString("family_member_id")?.let { Id(it) },
        name = json.getString("name"),
        picture = json.optString("picture"),
        email = json.optString("email"),
        gender = json.optString("gender")?.let { Gender.fromRawValue(it) },
        level = json.optDouble("level_value"),
        levelConfidence = json.optDouble("level_value_confidence"),
        phone = json.optString("phone"),
        language = json.optString("communications_language"),
        isPremium = json.optBoolean("is_premium") ?: false
        )
}
