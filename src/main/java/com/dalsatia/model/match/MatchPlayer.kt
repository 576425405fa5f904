/*
 * Describes one participant of a match, who may be a registered user, a contact, a merchant-side
 * player or just a name. A player is built from raw values, from a User and Contact pair, or from
 * JSON, and toJSONObject writes the keys the JSON constructor reads. Equality picks the most
 * specific identifier the two players can compare, and it also decides history matching through
 * matchesItem.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.HistoryItemType
import com.dalsatia.model.generic.HistorySerializable
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import java.math.BigDecimal

class MatchPlayer : JSONMappable, HistorySerializable {

    /**
     * Marks this object as a player entry for the history code.
     */
    override val itemType: HistoryItemType = HistoryItemType.PLAYER

    val userId: Id?
    val contactId: Id?
    val merchantId: Id?
    val refererUserId: Id?
    val name: String?
    val picture: String?
    val gender: Gender?
    val levelValue: BigDecimal?
    val isPremium: Boolean

    constructor(userId: Id? = null,
                contactId: Id? = null,
                merchantId: Id? = null,
                refererUserId: Id? = null,
                name: String? = null,
                picture: String? = null,
                gender: Gender? = null,
                levelValue: BigDecimal? = null,
                isPremium: Boolean = false) {
        this.userId = userId
        this.contactId = contactId
        this.merchantId = merchantId
        this.refererUserId = refererUserId
        this.name = name
        this.picture = picture
        this.gender = gender
        this.levelValue = levelValue
        this.isPremium = isPremium
    }

    /**
     * Prefers the user for id and name, and the contact fills these in only when the user or its
     * value is null. Picture, gender and premium come only from the user, so a player without a
     * user is not premium.
     */
    constructor(user: User?,
                contact: Contact?,
                levelValue: BigDecimal? = null) {
        this.userId = user?.id ?: contact?.userId
        this.contactId = contact?.id
        this.merchantId = null
        this.refererUserId = null
        this.name = user?.fullName ?: contact?.fullName
        this.picture = user?.picture
        this.gender = user?.gender
        this.levelValue = levelValue
        this.isPremium = user?.isPremium ?: false
    }

    constructor(json: JSONObject) : super(json) {
        val userId = json.has("user_id")
        this.userId = if (userId) Id(json.getAny("user_id")) else null

        val contactId = json.has("contact_id")
        this.contactId = if (contactId) Id(json.getAny("contact_id")) else null

        val merchantPlayerId = json.has("merchant_player_id")
        this.merchantId = if (merchantPlayerId) Id(json.getAny("merchant_player_id")) else null

        val refererUserId = json.has("referrer_user_id")
        // A referrer id that cannot be read becomes null instead of failing the whole player.
        this.refererUserId = if (refererUserId) {
            try {
                Id(json.getAny("referrer_user_id"))
            } catch (e: Exception) {
                null
            }
        } else null

        gender = Gender.fromRawValue(json.optString("gender") ?: "")
        levelValue = if (json.has("level_value")) json.getBigDecimal("level_value", 2) else null
        // A missing is_premium counts as false.
        isPremium = json.optBoolean("is_premium") ?: false

        // Name and picture come from the nested user data when it is present
        val userData = json.optJSONObject("user_data")
        // When user_data exists but has no data object, the top-level fields are used.
        val source = userData?.optJSONObject("data") ?: json

        name = source.optString("name")
        picture = source.optString("picture")
    }

    /**
     * Compares by the first identifier either player has, in the order userId, contactId,
     * merchantId, then name. For example, take two players without user ids, one with contact c1
     * and one with none: they compare contact ids and are unequal.
     */
    override fun equals(other: Any?): Boolean {
        val another = (other as? MatchPlayer) ?: return false

        return if (userId == null && another.userId == null) {
            if (contactId == null && another.contactId == null) {
                if (merchantId == null && another.merchantId == null) {
                    name == another.name
                } else {
                    merchantId == another.merchantId
                }
            } else {
                contactId == another.contactId
            }
        } else {
            userId == another.userId
        }
    }

    override fun matchesItem(item: HistorySerializable): Boolean {
        return item == this
    }

    /**
     * Uses only userId, so every player without one hashes to 0. Equal players either share a user
     * id or both lack one, so they always share a hash.
     */
    override fun hashCode(): Int {
        return userId?.hashCode() ?: 0
    }

    override fun toJSONObject(): JSONObject {
        val result = JSONObject()
        // Only present values are written, except is_premium, which is always written. Name and
        // picture go at the top level, where the JSON constructor reads them when no user_data is
        // present.
        userId?.let { result.putString("user_id", it.value) }
        contactId?.let { result.putString("contact_id", it.value) }
        merchantId?.let { result.putString("merchant_player_id", it.value) }
        refererUserId?.let { result.putString("referrer_user_id", it.value) }
        name?.let { result.putString("name", it) }
        picture?.let { result.putString("picture", it) }
        gender?.let { result.putString("gender", it.rawValue) }
        levelValue?.let { result.putBigDecimal("level_value", it) }
        result.putBoolean("is_premium", isPremium)
        return result
    }

    /**
     * Returns a new player with every field copied except the picture, which is replaced; this
     * object is not changed.
     */
    fun withPicture(picture: String?): MatchPlayer {
        return MatchPlayer(
            userId,
            contactId,
            merchantId,
            refererUserId,
            name,
            picture,
            gender,
            levelValue,
            isPremium
        )
    }
}
