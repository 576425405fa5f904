/*
 * Checks a card number with the spaces removed against the patterns of the allowed card types,
 * then optionally runs a Luhn checksum. Both checks must pass.
 */
package com.synedor.behavior.validators

import android.widget.TextView

/**
 * Each enabled pattern is wrapped in a group and the groups are joined with |; with only Visa and
 * Amex allowed this gives (4[0-9]{15})|(3[47][0-9]{13}).
 */
class TextFieldCreditCardValidatorBehavior(
    textView: TextView,
    allowVisa: Boolean = true,
    allowMasterCard: Boolean = true,
    allowAmerican: Boolean = true,
    allowDiners: Boolean = true,
    allowDiscover: Boolean = true,
    private val luhnCheckEnabled: Boolean = true
) : TextFieldRegexValidatorBehavior(
    textView,
    listOfNotNull(
        if (allowVisa) VISA_PATTERN else null,
        if (allowMasterCard) MASTERCARD_PATTERN else null,
        if (allowAmerican) AMEX_PATTERN else null,
        if (allowDiners) DINERS_PATTERN else null,
        if (allowDiscover) DISCOVER_PATTERN else null
    ).map { "($it)" }.joinToString("|")
) {

    companion object {

        private const val VISA_PATTERN = "4[0-9]{15}"
        private const val MASTERCARD_PATTERN = "5[1-5][0-9]{14}"
        private const val AMEX_PATTERN = "3[47][0-9]{13}"
        private const val DINERS_PATTERN = "3(?:0[0-5]|[68][0-9])[0-9]{11}"
        private const val DISCOVER_PATTERN = "6(?:011|5[0-9]{2})[0-9]{12}"
    }

    /**
     * Luhn checksum over the digits of the card number.
     */
    private fun passesLuhnCheck(cardNumber: String?): Boolean {

        if (cardNumber == null) return false

        var length = cardNumber.length
        var sum = 0
        var even = false
        // Walks from the rightmost digit and doubles every second one, subtracting 9 from any
        // result above 9. For 4111111111111111 the sum is 8 undoubled ones, 14 from seven doubled
        // ones and 8 from the doubled 4, giving 30, which passes.
        while (--length >= 0) {
            val ch = cardNumber[length]
            // Any non-digit makes the whole number fail.
            if (!Character.isDigit(ch))
                return false
            var digit = Character.getNumericValue(ch)
            if (even) {
                digit *= 2
            }
            if (digit > 9) {
                digit -= 9
            }
            sum += digit
            even = !even
        }
        return (sum % 10) == 0
    }

    // The inherited validate reads this property, so both the regex and the Luhn check see the
    // number with its spaces removed.
    override val text: String
        get() = super.text.replace(" ", "")

    override fun validate() {
        super.validate()
        if (luhnCheckEnabled) {
            valid = valid && passesLuhnCheck(text)
        }
    }
}
