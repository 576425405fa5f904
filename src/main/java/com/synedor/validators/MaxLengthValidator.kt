/*
 * Passes text whose length is at most maxLength, including the limit itself.
 */
package com.synedor.validators

class MaxLengthValidator(private val maxLength: Int) : Validator {
    override fun validate(text: String): Boolean = text.length <= maxLength
}
