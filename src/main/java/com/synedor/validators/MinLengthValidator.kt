/*
 * Passes text whose length is at least minLength, including the limit itself.
 */
package com.synedor.validators

class MinLengthValidator(private val minLength: Int) : Validator {
    override fun validate(text: String): Boolean = text.length >= minLength
}
