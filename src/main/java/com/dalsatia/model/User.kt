/*
 * Models a user profile, built either from a JSON object or from explicit arguments, where only id
 * and fullName are required and profileVisibility defaults to publicProfile. The JSON constructor
 * tolerates bad nested data, so a linked account or an address that fails to parse is dropped and
 * the user is still built. Equality compares the fields one by one, while the hash uses only id.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.nonEmpty

import java.util.Date

class User: JSONMappable {

    val id: Id
    val fullName: String
    val email: String?
    val picture: String?
    val countryCode: String?
    val isEmailVerified: Boolean?
    val isPhoneVerified: Boolean?
    val linkedAccounts: List<UserAccount>?
    val phone: String?
    val acceptsPrivacy: Boolean?
    val acceptsCommercial: Boolean?
    val gender: Gender?
    val birthDate: Date?
    val bio: String?
    val address: Address?
    val communicationsLanguage: String?
    val profileVisibility: UserVisibility
    val following: Boolean?

    constructor(json: JSONObject): super(json) {
        // Only user_id and full_name use get-style reads, and every other field is read with an
        // opt accessor or inside a catch, so those fields may be absent.
        this.id = Id(json.getAny("user_id"))
        this.fullName = json.getString("full_name")
        this.email = json.optString("email")?.nonEmpty
        this.picture = json.optString("picture")?.nonEmpty
        this.countryCode = json.optString("country_code")
        this.isEmailVerified = json.optBoolean("is_email_verified")
        this.isPhoneVerified = json.optBoolean("is_phone_verified")
        // Each linked account is built on its own, and an entry that throws yields null instead of
        // aborting the User; a missing array leaves linkedAccounts null.
        this.linkedAccounts = json.optJSONArray("linked_accounts")?.flatMap { element ->
            try {
                UserAccount(element)
            } catch (e: Exception) {
                null
            }
        }
        this.phone = json.optString("phone")?.nonEmpty
        this.acceptsPrivacy = json.optBoolean("accepts_privacy")
        this.acceptsCommercial = json.optBoolean("accepts_commercial")
        // A missing gender key passes an empty string rather than null, and whatever
        // Gender.fromRawValue returns for it is stored.
        this.gender = Gender.fromRawValue(json.optString("gender") ?: "")
        this.birthDate = json.optDate("birth_date")
        this.bio = json.optString("bio")?.nonEmpty
        // Any exception from reading or mapping the address leaves address null, so a malformed
        // address does not stop the user from being built.
        this.address = try {
            Address(json.getJSONObject("address"))
        } catch (e: Exception) {
            null
        }
        this.communicationsLanguage = json.optString("communications_language")
        // Only the exact string "PRIVATE" gives privateProfile, while an absent value, a lowercase
        // value or any other value gives publicProfile.
        this.profileVisibility = UserVisibility.fromRawValue(json.optString("privacy_profile"))
        this.following = json.optBoolean("following")
    }

    constructor(
        id: Id,
        fullName: String,
        email: String? = null,
        picture: String? = null,
        countryCode: String? = null,
        isEmailVerified: Boolean? = null,
        isPhoneVerified: Boolean? = null,
        linkedAccounts: List<UserAccount>? = null,
        phone: String? = null,
        acceptsPrivacy: Boolean? = null,
        acceptsCommercial: Boolean? = null,
        gender: Gender? = null,
        birthDate: Date? = null,
        bio: String? = null,
        address: Address? = null,
        communicationsLanguage: String? = null,
        profileVisibility: UserVisibility = UserVisibility.publicProfile,
        following: Boolean? = null
    ) {
        this.id = id
        this.fullName = fullName
        this.email = email
        this.picture = picture
        this.countryCode = countryCode
        this.isEmailVerified = isEmailVerified
        this.isPhoneVerified = isPhoneVerified
        this.linkedAccounts = linkedAccounts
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
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is User) false
        else id == other.id &&
                email == other.email &&
                fullName == other.fullName &&
                picture == other.picture &&
                countryCode == other.countryCode &&
                isEmailVerified == other.isEmailVerified &&
                isPhoneVerified == other.isPhoneVerified &&
                linkedAccounts == other.linkedAccounts &&
                phone == other.phone &&
                acceptsPrivacy == other.acceptsPrivacy &&
                acceptsCommercial == other.acceptsCommercial &&
                gender == other.gender &&
                birthDate == other.birthDate &&
                bio == other.bio &&
                communicationsLanguage == other.communicationsLanguage &&
                profileVisibility == other.profileVisibility &&
                following == other.following
    }

    /**
     * The hash uses only id, which keeps it consistent with equals, because two equal users always
     * share the same id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Returns the first linked account whose tenant matches, and returns null when linkedAccounts
     * is null or nothing matches; if there are duplicates, the earliest one wins.
     */
    fun linkedAccount(tenantId: TenantId): UserAccount? {
        return linkedAccounts?.firstOrNull { it.tenantId == tenantId }
    }

    companion object {

        val me = Id("me")
    }
}
