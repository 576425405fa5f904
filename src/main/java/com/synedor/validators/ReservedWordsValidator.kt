package com.synedor.validators

class ReservedWordsValidator(private val words: List<String>) : Validator {
    /**
     * Passes when at least one listed word is absent, ignoring case; an empty list always fails.
     */
    override fun validate(text: String): Boolean = words.any { !text.contains(it, true) }

}
