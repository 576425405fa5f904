/*
 * Checks a password for minimum length and for minimum counts of uppercase letters, lowercase
 * letters and digits. Each rule's result is exposed on its own, and the field is valid only when
 * all four are met.
 */
package com.synedor.behavior.validators

import android.widget.TextView
import com.synedor.validators.RegexValidator

class TextFieldPasswordValidatorBehavior(
    textView: TextView,
    private val minLength: Int = 8,
    minCapitalLetters: Int = 1,
    minMinusculeLetters: Int = 1,
    minNumbers: Int = 1
) : TextFieldValidatorBehavior(textView) {

    /**
     * Each pattern needs a run of consecutive matching characters; with two required capitals,
     * "AB" matches and "AxB" does not.
     */
    private var capitalValidator = RegexValidator("^(.*)([A-Z]{$minCapitalLetters,})(.*)$")
    private var lowercaseValidator = RegexValidator("^(.*)([a-z]{$minMinusculeLetters,})(.*)$")
    private var numbersValidator = RegexValidator("^(.*)([\\d]{$minNumbers,})(.*)$")

    /**
     * Per-rule results update on every validate call, so a screen can show each rule separately.
     */
    var minLengthMet = false
        private set

    var capitalLettersMet = false
        private set

    var lowercaseMet = false
        private set

    var numbersMet = false
        private set

    override fun validate() {

        val text = text

        minLengthMet = text.length >= minLength
        capitalLettersMet = capitalValidator.validate(text)
        lowercaseMet = lowercaseValidator.validate(text)
        numbersMet = numbersValidator.validate(text)

        valid = minLengthMet && lowercaseMet && capitalLettersMet && numbersMet
    }
}
