/*
 * Holds a saved payment card's masked number, card type, payment provider, validation flag and
 * expiry data, filled either from explicit values or from a JSON object's snake_case keys. Every
 * property has a private setter, so after construction it can change only inside the class. The
 * companion object supplies display helpers. maskedCardNumber hides all but the last four
 * characters. formatCardNumber strips non-digits, asks CreditCardType what length the number
 * implies, and then groups the digits 4-6-5 for 15-digit cards or in blocks of four otherwise.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class CreditCard: JSONMappable {

    var cardId: Id

        private set
    var maskedCardNumber: String

        private set
    var type: CreditCardType

        private set
    var provider: PaymentProviderType

        private set
    var validated: Boolean

        private set
    var expMonth: Int

        private set
    var expYear: Int

        private  set
    var expired: Boolean

        private set

    constructor(cardId: Id,
                maskedCardNumber: String,
                type: CreditCardType,
                provider: PaymentProviderType,
                validated: Boolean,
                expMonth: Int,
                expYear: Int,
                expired: Boolean) {
        this.cardId = cardId
        this.maskedCardNumber = maskedCardNumber
        this.type = type
        this.provider = provider
        this.validated = validated
        this.expMonth = expMonth
        this.expYear = expYear
        this.expired = expired
    }

    constructor(json: JSONObject) : super(json) {
        cardId = Id(json.getAny("card_id"))
        maskedCardNumber = json.getString("masked_card_number")
        type = CreditCardType.fromString(json.getString("type"))
        provider = PaymentProviderType.fromString(json.getString("provider"))
        validated = json.getBoolean("validated")
        expMonth = json.getInt("exp_month")
        expYear = json.getInt("exp_year")
        expired = json.getBoolean("expired")
    }

    companion object {

        /**
         * Counts every character, not only digits. For example, "1234567890123456" gives twelve
         * bullets followed by "3456", and input of four or fewer characters comes back unchanged,
         * so nothing is hidden.
         */
        fun maskedCardNumber(cardNumber: String): String {
            if (cardNumber.length <= 4) {
                return cardNumber
            }
            return "\u2022".repeat(cardNumber.length - 4) + cardNumber.substring(cardNumber.length - 4, cardNumber.length)
        }

        fun formatCardNumber(numStr: String): String {
            val cleanNumber = getDigitsOnlyString(numStr)

            // The type is detected from the cleaned digits, so spaces or dashes in the input don't
            // affect it. Only a length of exactly 15 picks the 4-6-5 grouping; any other length
            // gets four-digit groups.
            val numLength = CreditCardType.fromCardNumber(cleanNumber).numberLength()
            if (numLength != 15) {
                return  formatSixteenString(cleanNumber)
            } else {
                return formatFifteenString(cleanNumber)
            }
        }

        /**
         * Inserts spaces before indexes 4 and 10, so "378282246310005" becomes "3782 822463
         * 10005". Shorter input is grouped only as far as it reaches.
         */
        private fun formatFifteenString(digits: String): String {
            val sb = StringBuilder()
            for (i in 0 until digits.length) {
                if (i == 4 || i == 10) {
                    sb.append(' ')
                }
                sb.append(digits[i])
            }
            return  sb.toString()
        }

        private fun formatSixteenString(digits: String): String {
            val sb = StringBuilder()
            for (i in 0 until digits.length) {
                // Inserts a space before every multiple of four except index 0, so
                // "4111111111111111" becomes "4111 1111 1111 1111". A trailing partial group stays
                // short.
                if (i != 0 && i % 4 == 0) {
                    sb.append(' ')
                }
                sb.append(digits[i])
            }
            return  sb.toString()
        }

        private fun getDigitsOnlyString(numString: String): String {
            val sb = StringBuilder()

            for (c in numString.toCharArray()) {
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
                if (Character.isDigit(c)) {
                    sb.append(c)
                }
            }

            return  sb.toString()
        }
    }
}
