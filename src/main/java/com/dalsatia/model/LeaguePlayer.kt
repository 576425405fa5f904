/*
 * Represents a league player whose fields are all optional. It is built either from arguments that
 * default to null or from a JSON object.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

class LeaguePlayer: JSONMappable {
	val userId: Id?
	val contactId: Id?
	val name: String?
	val picture: String?
	val gender: Gender?
	val levelValue: BigDecimal?

	constructor(
		userId: Id? = null,
		contactId: Id? = null,
		name: String? = null,
		picture: String? = null,
		gender: Gender? = null,
		levelValue: BigDecimal? = null
	): super() {
		this.userId = userId
		this.contactId = contactId
		this.name = name
		this.picture = picture
		this.gender = gender
		this.levelValue = levelValue
	}
	constructor(json: JSONObject): super() {
		// Each id is null when its key is missing or when Id construction throws.
		userId = try {
			Id(json.getAny("user_id"))
		} catch (_: Exception) {
			null
		}
		contactId = try {
			Id(json.getAny("contact_id"))
		} catch (_: Exception) {
			null
		}
		name = json.optString("name")
		picture = json.optString("picture")
		// A missing gender passes an empty string to Gender.fromRawValue rather than skipping the
		// call.
		gender = Gender.fromRawValue(json.optString("gender") ?: "")
		levelValue = json.optDecimal("level_value", 2)
	}
}
