/*
 * Coach model built either directly from its seven fields or from a JSON object. Only the name is
 * required; every other field may be null.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender

class Coach: JSONMappable {
    val name: String
    val userId: Id?
    val picture: String?
    val email: String?
    val gender: Gender?
    val phone: String?
    val communicationLang: String?

    constructor(name: String, userId: Id?, picture: String?, email: String?, gender: Gender?, phone: String?, communicationLang: String?) {
        this.name = name
        this.userId = userId
        this.picture = picture
        this.email = email
        this.gender = gender
        this.phone = phone
        this.communicationLang = communicationLang
    }

    /**
     * This constructor passes json to the JSONMappable constructor, while the field constructor
     * uses the no-argument one.
     */
    constructor(json: JSONObject): super(json) {
        this.name = json.getString("name")
        // The presence check comes before getAny, so a missing user_id yields a null userId
        // instead of an attempted read.
        val hasUserId = json.has("user_id")
        this.userId = if (hasUserId) Id(json.getAny("user_id")) else null
        this.picture = json.optString("picture")
        this.email = json.optString("email")
        // Any Throwable from reading or converting the gender is swallowed, and gender becomes
        // null.
        this.gender = try {
            Gender.fromRawValue(json.getString("gender"))
        } catch (t: Throwable) {
            null
        }
        this.phone = json.optString("phone")
        // This reads communications_language, the same key AcademyClassRegisteredPlayer uses for
        // its language.
        this.communicationLang = json.optString("communications_language")
    }
}
