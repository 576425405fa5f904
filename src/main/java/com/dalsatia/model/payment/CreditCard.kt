/*
 * Holds a saved card's id, masked number, type, provider, validation flag and expiry details,
 * built either from JSON or directly. The companion object formats a raw card number for display.
 * It strips everything but digits and asks CreditCardType for the expected length of that number.
 * A length of 15 groups the digits 4-6-5; any other length groups them in fours.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class CreditCard : JSONMappable {
    val cardId: Id
    val maskedCardNumber: String
    val cardType: CreditCardType
    val provider: PaymentProviderType
    private val validated: Boolean
    private val expMonth: Int
    private val expYear: Int
    private val expired: Boolean

    constructor(json: JSONObject) : super(json) {
        // Every key is read with a get accessor, so this constructor has no fallback value for any
        // field.
        this.cardId = Id(json.getAny("card_id"))

        this.maskedCardNumber = json.getString("masked_card_number")

        val typeString = json.getString("type")
        this.cardType = CreditCardType.fromString(typeString)

        val providerString = json.getString("provider")
        this.provider = PaymentProviderType.fromValue(providerString)

        this.validated = json.getBoolean("validated")

        this.expMonth = json.getInt("exp_month")
        this.expYear = json.getInt("exp_year")

        this.expired = json.getBoolean("expired")
    }

    constructor(
        cardId: Id,
        maskedCardNumber: String,
        type: CreditCardType,
        provider: PaymentProviderType,
        validated: Boolean,
        expMonth: Int,
        expYear: Int,
        expired: Boolean
    ) : super() {
        this.cardId = cardId
        this.maskedCardNumber = maskedCardNumber
        this.cardType = type
        this.provider = provider
        this.validated = validated
        this.expMonth = expMonth
        this.expYear = expYear
        this.expired = expired
    }

    companion object {
        // Groups the digits as 4-6-5
        private fun formatAmex(digits: String): String {
            // Example: "123456789012345" becomes "1234 567890 12345". Input shorter than 11 digits
            // simply stops before the second space.
            return buildString {
                for (digitIndex in digits.indices) {
                    if (digitIndex == 4 || digitIndex == 10) {
                        append(' ')
                    }
                    append(digits[digitIndex])
                }
            }
        }

        private fun formatByFours(digits: String): String {
            return buildString {
                for (digitIndex in digits.indices) {
                    // Example: "1234567890123456" becomes "1234 5678 9012 3456". A length not
                    // divisible by four leaves a shorter last group, and an empty string stays
                    // empty.
                    if (digitIndex != 0 && digitIndex % 4 == 0) {
                        append(' ')
                    }
                    append(digits[digitIndex])
                }
            }
        }

        private fun extractDigits(numString: String): String {
            return buildString {
                // isDigit accepts any Unicode digit and drops everything else, so "1234-5678 9012"
                // becomes "123456789012".
                for (char: Char in numString.toCharArray()) {
                    if (char.isDigit()) {
                        append(char)
                    }
                }
            }
        }

        fun formatNumber(numStr: String): String {
            val justNumbers: String = extractDigits(numStr)

            // The type is detected from the stripped digits, so separators in the input never
            // affect which grouping is chosen.
            return when (CreditCardType.fromCardNumber(justNumbers).numberLength()) {
                15 -> formatAmex(justNumbers)
                else -> formatByFours(justNumbers)
            }
        }
    }
}
