/*
 * Passes any text with at least one character; only the empty string fails.
 */
package com.synedor.validators

class EmptyTextValidator : Validator {
    override fun validate(text: String): Boolean = text.isNotEmpty()
}
