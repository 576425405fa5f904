/*
 * Passes when the length lies in minLength..maxLength, both ends inclusive; if min exceeds max,
 * nothing passes.
 */
package com.synedor.validators

class MinMaxLengthValidator(private val minLength: Int, private val maxLength: Int) : Validator {
    override fun validate(text: String): Boolean = text.length in minLength..maxLength
}
