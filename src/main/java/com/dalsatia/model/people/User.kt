/*
 * Models a user profile and builds it either from explicit values or from a JSON object. The
 * JSON-only constructor requires user_id and full_name. The (id, json) constructor takes the id
 * from its caller and tolerates a missing name. Both read every other field as optional and turn
 * bad nested accounts, address or relations into omissions rather than failures. Lookups by tenant
 * scan the parsed account lists, and equality compares every field while hashing uses only the id.
 */
package com.dalsatia.model.people

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.getNonEmpty
import java.util.Date

class User: JSONMappable {
    
    val id: Id
    val fullName: String
    val email: String?
    val picture: String?
    val countryCode: String?
    val isDeleted: Boolean?
    val isEmailVerified: Boolean?
    val isPhoneVerified: Boolean?
    val linkedAccounts: List<UserAccount>?
    val coachAccounts: List<CoachAccount>?
    val phone: String?
    val acceptsPrivacy: Boolean?
    val acceptsCommercial: Boolean?
    val gender: Gender?
    val birthDate: Date?
    val bio: String?
    val address: Address?
    val communicationsLanguage: String?
    val profileVisibility: UserVisibility?
    val following: Boolean?
    val blocking: Boolean?
    val blocked: Boolean?
    val isProPlayer: Boolean?
    val isPremium: Boolean?
    val userRelations: UserRelations?
    companion object {
        // One shared Id holding the literal value "me", and the me getter always returns this same
        // instance.
        private val ME = Id("me")
        val me: Id
            get() = ME
        
        // Turns an entry that fails to parse into null, so mapNotNull drops it instead of failing
        // the whole user.
        private fun parseLinkedAccount(json: JSONObject): UserAccount? {
            return try {
                UserAccount(json)
            } catch (e: Exception) {
                null
            }
        }
        
        private fun parseCoachAccount(json: JSONObject): CoachAccount? {
            return try {
                CoachAccount(json)
            } catch (e: Exception) {
                null
            }
        }
        
        // Behaves exactly like parseLinkedAccount and serves the second JSON constructor.
        private fun parseAccount(json: JSONObject): UserAccount? {
            return try {
                UserAccount(json)
            } catch (e: Exception) {
                null
            }
        }
        
        // Behaves exactly like parseCoachAccount and serves the second JSON constructor.
        private fun parseCoachAccountItem(json: JSONObject): CoachAccount? {
            return try {
                CoachAccount(json)
            } catch (e: Exception) {
                null
            }
        }
    }
    
    /**
     * Every field except id and fullName defaults to null, apart from profileVisibility, which
     * defaults to publicProfile.
     */
    constructor(
        id: Id,
        fullName: String,
        email: String? = null,
        picture: String? = null,
        countryCode: String? = null,
        isDeleted: Boolean? = null,
        isEmailVerified: Boolean? = null,
        isPhoneVerified: Boolean? = null,
        linkedAccounts: List<UserAccount>? = null,
        coachAccounts: List<CoachAccount>? = null,
        phone: String? = null,
        acceptsPrivacy: Boolean? = null,
        acceptsCommercial: Boolean? = null,
        gender: Gender? = null,
        birthDate: Date? = null,
        bio: String? = null,
        address: Address? = null,
        communicationsLanguage: String? = null,
        profileVisibility: UserVisibility? = UserVisibility.publicProfile,
        following: Boolean? = null,
        blocking: Boolean? = null,
        blocked: Boolean? = null,
        isProPlayer: Boolean? = null,
        isPremium: Boolean? = null,
        userRelations: UserRelations? = null,
    ) {
        this.id = id
        this.email = email
        this.fullName = fullName
        this.picture = picture
        this.countryCode = countryCode
        this.isDeleted = isDeleted
        this.isEmailVerified = isEmailVerified
        this.isPhoneVerified = isPhoneVerified
        this.linkedAccounts = linkedAccounts
        this.coachAccounts = coachAccounts
        this.phone = phone
        this.acceptsPrivacy = acceptsPrivacy
        this.acceptsCommercial = acceptsCommercial
        this.gender = gender
        this.birthDate = birthDate
        this.bio = bio
        this.address = address
        this.communicationsLanguage = communicationsLanguage
        this.profileVisibility = profileVisibility
        this.following = following
        this.blocking = blocking
        this.blocked = blocked
        this.isProPlayer = isProPlayer
        this.isPremium = isPremium
        this.userRelations = userRelations
    }
    
    constructor(json: JSONObject) : super(json) {
        // user_id and full_name are read with throwing getters, so a missing one fails
        // construction, while all other keys are optional.
        this.id = Id(json.getIdString("user_id"))
        this.fullName = json.getString("full_name")
        this.email = json.optString("email")?.getNonEmpty()
        // the literal text "null" counts as no picture
        this.picture = json.optString("picture")?.getNonEmpty()?.takeIf { it != "null" }
        this.countryCode = json.optString("country_code")
        this.isDeleted = json.optBoolean("is_deleted")
        this.isEmailVerified = json.optBoolean("is_email_verified")
        this.isPhoneVerified = json.optBoolean("is_phone_verified")
        // A missing array leaves linkedAccounts null, while an array whose entries all fail gives
        // an empty list, so absent and empty stay distinguishable.
        this.linkedAccounts = json.optJSONArray("linked_accounts")?.mapNotNull {
            parseLinkedAccount(it)
        }
        this.coachAccounts = json.optJSONArray("coach_accounts")?.mapNotNull {
            parseCoachAccount(it)
        }
        this.phone = json.optString("phone")?.getNonEmpty()
        this.acceptsPrivacy = json.optBoolean("accepts_privacy")
        this.acceptsCommercial = json.optBoolean("accepts_commercial")
        // A missing gender is passed as an empty string, which matches no entry and so gives null.
        this.gender = Gender.fromRawValue(json.optString("gender") ?: "")
        this.birthDate = json.optDate("birth_date")
        this.bio = json.optString("bio")?.getNonEmpty()
        // Any failure leaves address null, whether the key is missing or the nested object is
        // malformed.
        this.address = try {
            Address(json.getJSONObject("address"))
        } catch (e: Exception) {
            null
        }
        this.communicationsLanguage = json.optString("communications_language")
        // Read from the privacy_profile key through UserVisibility.fromRawValue, without the
        // publicProfile default that the explicit constructor applies.
        this.profileVisibility = UserVisibility.fromRawValue(json.optString("privacy_profile"))
        this.following = json.optBoolean("following")
        this.blocking = json.optBoolean("blocking")
        this.blocked = json.optBoolean("blocked")
        // The key here is pro_player with no is_ prefix, unlike is_premium.
        this.isProPlayer = json.optBoolean("pro_player")
        this.isPremium = json.optBoolean("is_premium")
        // Relations are optional in the same way as address, so any parsing failure gives null.
        this.userRelations = try {
            UserRelations(json.getJSONObject("relations"))
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Takes the id from the caller and never throws for a missing name. Every other field is read
     * as in the JSON constructor.
     */
    constructor(id: Id, json: JSONObject) {
        this.id = id
        // For example, {"name": "X"} gives fullName "X", and an object with neither key gives an
        // empty string.
        this.fullName = json.optString("full_name") ?: (json.optString("name") ?: "")
        this.picture = json.optString("picture")?.getNonEmpty()?.takeIf { it != "null" }
        this.email = json.optString("email")?.getNonEmpty()
        this.countryCode = json.optString("country_code")
        this.isDeleted = json.optBoolean("is_deleted")
        this.isEmailVerified = json.optBoolean("is_email_verified")
        this.isPhoneVerified = json.optBoolean("is_phone_verified")
        this.linkedAccounts = json.optJSONArray("linked_accounts")?.mapNotNull {
            parseAccount(it)
        }
        this.coachAccounts = json.optJSONArray("coach_accounts")?.mapNotNull {
            parseCoachAccountItem(it)
        }
        this.phone = json.optString("phone")?.getNonEmpty()
        this.acceptsPrivacy = json.optBoolean("accepts_privacy")
        this.acceptsCommercial = json.optBoolean("accepts_commercial")
        this.gender = Gender.fromRawValue(json.optString("gender") ?: "")
        this.birthDate = json.optDate("birth_date")
        this.bio = json.optString("bio")?.getNonEmpty()
        this.address = try {
            Address(json.getJSONObject("address"))
        } catch (e: Exception) {
            null
        }
        this.communicationsLanguage = json.optString("communications_language")
        this.profileVisibility = UserVisibility.fromRawValue(json.optString("privacy_profile"))
        this.following = json.optBoolean("following")
        this.blocking = json.optBoolean("blocking")
        this.blocked = json.optBoolean("blocked")
        this.isProPlayer = json.optBoolean("pro_player")
        this.isPremium = json.optBoolean("is_premium")
        this.userRelations = try {
            UserRelations(json.getJSONObject("relations"))
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Returns the first coach account for the tenant, or null when the list is absent or has no
     * match, and any later duplicates are ignored.
     */
    fun getCoachAccount(tenantId: TenantId): CoachAccount? {
        return this.coachAccounts?.firstOrNull {
            it.tenantId == tenantId
        }
    }
    
    /**
     * Does the same first-match lookup over linkedAccounts, comparing each UserAccount's tenantId.
     */
    fun getLinkedAccount(tenantId: TenantId): UserAccount? {
        return this.linkedAccounts?.firstOrNull {
            it.tenantId == tenantId
        }
    }
    
    /**
     * Compares every field, so two snapshots of the same user are unequal if any field differs.
     */
    override fun equals(other: Any?): Boolean {
        return other is User && this.id == other.id
            && this.email == other.email
            && this.fullName == other.fullName
            && this.picture == other.picture
            && this.countryCode == other.countryCode
            && this.isDeleted == other.isDeleted
            && this.isEmailVerified == other.isEmailVerified
            && this.isPhoneVerified == other.isPhoneVerified
            && this.linkedAccounts == other.linkedAccounts
            && this.coachAccounts == other.coachAccounts
            && this.phone == other.phone
            && this.acceptsPrivacy == other.acceptsPrivacy
            && this.acceptsCommercial == other.acceptsCommercial
            && this.gender == other.gender
            && this.birthDate == other.birthDate
            && this.bio == other.bio
            && this.address == other.address
            && this.communicationsLanguage == other.communicationsLanguage
            && this.profileVisibility == other.profileVisibility
            && this.following == other.following
            && this.blocking == other.blocking
            && this.blocked == other.blocked
            && this.isProPlayer == other.isProPlayer
            && this.isPremium == other.isPremium
            && this.userRelations == other.userRelations
    }
    
    /**
     * Hashing on the id alone stays consistent with equals, since equal users always share an id,
     * but users differing only in other fields collide.
     */
    override fun hashCode(): Int {
        return this.id.hashCode()
    }
}
