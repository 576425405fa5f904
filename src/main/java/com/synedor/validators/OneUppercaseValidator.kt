/*
 * Passes when the text holds at least one ASCII capital letter from A to Z.
 */
package com.synedor.validators

class OneUppercaseValidator : Validator {
    override fun validate(text: String): Boolean = text.contains("[A-Z]".toRegex())
}
