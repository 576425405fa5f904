/*
 * Builds one regex from the enabled card-number patterns, each joined with "|", and hands it to
 * RegexValidator. validate removes spaces first, then requires the pattern to match and, unless
 * luhnCheckEnabled is false, a valid Luhn checksum.
 */
package com.synedor.validators

class CreditCardNumberValidator(
    allowVisa: Boolean = true,
    allowMasterCard: Boolean = true,
    allowAmerican: Boolean = true,
    allowDiners: Boolean = true,
    allowDiscover: Boolean = true,
    private val luhnCheckEnabled: Boolean = true
) : RegexValidator(
    listOfNotNull(
        if (allowVisa) "4[0-9]{15}" else null,
        if (allowMasterCard) "5[1-5][0-9]{14}" else null,
        if (allowAmerican) "3[47][0-9]{13}" else null,
        if (allowDiners) "3(?:0[0-5]|[68][0-9])[0-9]{11}" else null,
        if (allowDiscover) "6(?:011|5[0-9]{2})[0-9]{12}" else null
    ).joinToString(separator = "|") { it.wrapInGroup() }
) {

    override fun validate(text: String): Boolean {
        // Only plain spaces are stripped, so "4111 1111 1111 1111" is checked as sixteen digits,
        // but tabs or dashes stay in the text.
        val card = text.replace(" ", "")

        return if (luhnCheckEnabled) {
            super.validate(card) && passesLuhnCheck(card)
        } else super.validate(card)
    }

    private fun passesLuhnCheck(cardNumber: String?): Boolean {
        // A null number fails outright.
        cardNumber ?: return false
        var oddOrEven = true
        var sum = 0

        for (i in cardNumber.length - 1 downTo 0) {
            val number: Char = cardNumber[i]

            // Any non-digit ends the check with false.
            if (!Character.isDigit(number)) {
                return false
            }

            // Walking from the rightmost digit, every second digit is doubled and 9 is subtracted
            // from results above 9. For "79927398713" the terms sum to 70, so the check passes.
            val calculations = Character.getNumericValue(number).times(if (oddOrEven) {
                1
            } else {
                2
            }).run {
                if (this > 9) {
                    this - 9
                } else {
                    this
                }
            }

            sum += calculations
            oddOrEven = !oddOrEven
        }
        return sum % 10 == 0
    }

    companion object
}

/**
 * Puts parentheses around one card pattern so that it becomes a separate alternative in the joined
 * regex.
 */
private fun String.wrapInGroup(): CharSequence {
    return "($this)"
}
