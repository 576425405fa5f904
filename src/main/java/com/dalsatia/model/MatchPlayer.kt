/*
 * Models one player in a match, whose identity may come from a user, a contact, a merchant record
 * or only a name. A player can be built from explicit values, from a user and contact pair, or
 * from JSON, and `toJson` writes the same keys back, omitting nulls. `equals` and `replaces`
 * decide identity by the first identifier either side holds, which also controls which history
 * item a player supersedes.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

class MatchPlayer : JSONMappable, HistorySerializable {

    override val historyType: HistoryItemType = HistoryItemType.PLAYER

    /**
     * The first non-null of userId, contactId and merchantId is the player's id, and name is used
     * only when all three are null, so a player with none of them and no name fails when `id` is
     * read.
     */
    val userId: Id?
    val contactId: Id?
    val merchantId: Id?
    val refererUserId: Id?
    val gender: Gender?
    val levelValue: BigDecimal?
    val name: String?
    val picture: String?

    val id: Id get() = userId ?: contactId ?: merchantId ?: Id(name!!)

    constructor(
        userId: Id? = null,
        contactId: Id? = null,
        merchantId: Id? = null,
        refererUserId: Id? = null,
        name: String? = null,
        picture: String? = null,
        gender: Gender? = null,
        levelValue: BigDecimal? = null,
    ) : super() {
        this.userId = userId
        this.contactId = contactId
        this.merchantId = merchantId
        this.refererUserId = refererUserId
        this.name = name
        this.picture = picture
        this.gender = gender
        this.levelValue = levelValue
    }

    /**
     * The user wins over the contact for id and name. For example, a contact linked to user 7 with
     * no user passed still gets userId 7. Picture and gender come only from the user.
     */
    constructor(user: User?, contact: Contact?):
            this(
                userId = user?.id ?: contact?.userId,
                contactId = contact?.id,
                name =  user?.fullName ?: contact?.fullName,
                picture = user?.picture,
                gender = user?.gender
            )

    constructor(json: JSONObject) : super(json) {
        userId = if (json.has("user_id")) Id(json.getAny("user_id")) else null
        contactId = if (json.has("contact_id")) Id(json.getAny("contact_id")) else null
        merchantId = if (json.has("merchant_player_id")) Id(json.getAny("merchant_player_id")) else null
        // A referrer value that `Id` cannot accept is dropped as null here, while the other id
        // keys let the exception through.
        refererUserId = if (json.has("referrer_user_id")) {
            try {
                Id(json.getAny("referrer_user_id"))
            } catch (e: Exception) {
                null
            }
        } else null
        // A missing gender is passed to `fromRawValue` as an empty string rather than null.
        gender = Gender.fromRawValue(json.optString("gender") ?: "")
        levelValue = json.optDecimal("level_value", 2)
        // Name and picture are read from the nested user data when it is present
        val dataJson = json.optJSONObject("user_data")?.optJSONObject("data") ?: json
        name = dataJson.optString("name")
        picture = dataJson.optString("picture")
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        userId?.let { json.setString("user_id", it.value) }
        contactId?.let { json.setString("contact_id", it.value) }
        merchantId?.let { json.setString("merchant_player_id", it.value) }
        refererUserId?.let { json.setString("referrer_user_id", it.value) }
        name?.let { json.setString("name", it) }
        picture?.let { json.setString("picture", it) }
        gender?.let { json.setString("gender", it.rawValue) }
        levelValue?.let { json.setDecimal("level_value", it) }
        return json
    }

    /**
     * Only the name changes; every identifier and attribute is carried over.
     */
    fun copy(name: String): MatchPlayer =
        MatchPlayer(userId, contactId, merchantId, refererUserId, name, picture, gender, levelValue)

    /**
     * Each level compares one identifier only when either side has it. Two players with no userId
     * where one has contactId 5 and the other none are unequal, even if their merchant ids and
     * names match.
     */
    override fun equals(other: Any?): Boolean = (other as? MatchPlayer)?.let {
        when {
            this.userId == null && it.userId == null -> {
                when {
                    this.contactId == null && it.contactId == null -> {
                        when {
                            this.merchantId == null && it.merchantId == null -> {
                                this.name == it.name
                            }
                            else -> this.merchantId == it.merchantId
                        }
                    }
                    else -> this.contactId == it.contactId
                }
            }
            else -> this.userId == it.userId
        }
    } ?: false

    override fun replaces(item: HistorySerializable): Boolean = item == this

    /**
     * Hashing uses userId alone, which stays consistent with `equals`: players without a userId
     * all hash to 0.
     */
    override fun hashCode(): Int = userId?.hashCode() ?: 0
}
