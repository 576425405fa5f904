/*
 * Formats the redacted phone number for display: each '*' becomes '•', then the text is split at
 * fixed offsets into spaced groups.
 */
package unnamed

import com.stripe.android.model.ConsumerSession

fun ConsumerSession.maskPhoneNumber(): String {
    val maskedPhoneNumber: String = (this.redactedPhoneNumber.replace("*", "•"))

    val countryCode = maskedPhoneNumber.substring(0, 2)
    val areaCode = maskedPhoneNumber.substring(2, 5)
    val restPartOfPhoneNumber = maskedPhoneNumber.substring(5)

    // For example, "+1•••••••1234" becomes "+1(•••)••••1234", and then "+1(•••) ••• •1234".
    return "$countryCode($areaCode)$restPartOfPhoneNumber".let {
        val newCountryCode = it.substring(0, 7)
        val newAreaCode = it.substring(7, 10)
        val newRestPartOfPhoneNumber = it.substring(10)

        "$newCountryCode $newAreaCode $newRestPartOfPhoneNumber"
    }
}
