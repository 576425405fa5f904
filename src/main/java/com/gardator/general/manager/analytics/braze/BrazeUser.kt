/*
 * Maps one Braze user JSON object into typed fields at construction, reading each value once in
 * the property initializers and the init block. Gender and birthdate strings go through private
 * parsers that turn bad input into a fallback, custom attributes become a map, and the two
 * subscription states fold into one flag. The nested sealed class gives custom attribute keys
 * their display labels, and the companion lists the JSON field names.
 */
package com.gardator.general.manager.analytics.braze

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Gender
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Braze user
 *
 * @property externalId External id
 */
class BrazeUser(json: JSONObject) : JSONMappable() {

    val externalId = Id(json.getString("external_id"))

    val firstName = json.optString("first_name")

    val email = json.optString("email")

    private val phone = json.optString("phone")

    private val country = json.optString("country")

    /**
     * A missing gender becomes "" through orEmpty, which matches neither "m" nor "f" and so yields
     * Gender.hidden. Case is ignored, so "M" gives male.
     */
    val gender = parseGender(json.optString("gender").orEmpty())

    /**
     * A missing dob becomes "", which fails to parse and gives null.
     */
    val birthdate = parseBirthdate(json.optString("dob").orEmpty())

    val language = json.optString("language")

    /**
     * An absent custom_attributes object yields an empty map rather than null.
     */
    val customAttributes = json.optJSONObject("custom_attributes")?.toMap() ?: emptyMap<String, Any?>()

    val isSubscribed: Boolean

    init {
        val pushSubscribe = json.getString("push_subscribe")
        val emailSubscribe = json.getString("email_subscribe")
        // The user counts as subscribed unless either channel is exactly "unsubscribed". Any other
        // value, such as "opted_in", counts as subscribed.
        isSubscribed = pushSubscribe != "unsubscribed" && emailSubscribe != "unsubscribed"
    }

    /**
     * Parse birthdate with a pattern expected [yyyy-MM-dd'T'HH:mm:ss.SSSZ]
     *
     * @param dob The birthdate
     * @return The parsed Date or null
     */
    private fun parseBirthdate(dob: String?): Date? {
        return dob?.let {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
            try {
                // For example, "1990-05-01T00:00:00.000+0000" parses, while a date-only
                // "1990-05-01" throws and is mapped to null below.
                format.parse(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Parse string gender into Gender enum
     *
     * @param gender The gender
     * @return The Gender value
     */
    private fun parseGender(gender: String?) = gender?.lowercase(Locale.ROOT)?.let {
        when (it) {
            "m" -> Gender.male
            "f" -> Gender.female
            else -> Gender.hidden
        }
    }

    /**
     * phone and country are read only here.
     */
    override fun toString(): String =
        "BrazeUser $externalId: [\n" +
                "  first name: $firstName\n" +
                "  email: $email\n" +
                "  phone: $phone\n" +
                "  birthdate: $birthdate\n" +
                "  country: $country\n" +
                "  gender: $gender\n" +
                "  language: $language\n" +
                "  custom attributes: $customAttributes\n" +
                "]"

    /**
     * Custom attribute keys
     *
     */
    sealed class CustomAttributeKey {

        object IsPremium : CustomAttributeKey()

        data class Level(val sport: SportId) : CustomAttributeKey()

        object AuthMethod : CustomAttributeKey()

        object IsPro : CustomAttributeKey()

        object Followers : CustomAttributeKey()

        object Following : CustomAttributeKey()

        /**
         *  Friendly name for the analytics property
         */
        val label: String
            get() = when (this) {
                // The when covers every sealed subclass, so a new key needs its own label branch
                // here. Level embeds the sport's string form.
                IsPremium -> "Is Premium"
                is Level -> "Level ${sport}"
                AuthMethod -> "Auth Method"
                IsPro -> "Verified Account"
                Followers -> "Followers"
                Following -> "Following"
            }
    }

    companion object {
        // Keys
        val keys: List<String> = listOf(
            "external_id",
            "first_name",
            "email",
            "phone",
            "country",
            "gender",
            "dob",
            "language",
            "custom_attributes",
            "last_coordinates",
            "apps",
            "devices",
            "email_subscribe",
            "push_subscribe"
        )
    }
}
