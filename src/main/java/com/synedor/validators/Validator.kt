/*
 * Single-method contract: given the input text, return true when it passes this check.
 */
package com.synedor.validators

interface Validator {
    fun validate(text: String): Boolean
}
