package com.synedor.validators

/**
 * Passes when the whole text matches the pattern.
 */
open class RegexValidator(pattern: String) : Validator {
    private val regex = pattern.toRegex()

    override fun validate(text: String): Boolean = regex.matches(text)
}
