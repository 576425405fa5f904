/*
 * Passes text holding at least one ASCII digit; empty text fails.
 */
package com.synedor.validators

class OneDigitValidator : Validator {
    override fun validate(text: String): Boolean = text.any { it in '0'..'9' }
}
