package com.synedor.validators

class ReservedWordsValidator(private val words: List<String>) : Validator {
    /**
     * Passes when none of the listed words appear, ignoring case; an empty list always fails.
     */
    override fun validate(text: String): Boolean = words.isNotEmpty() && words.none { text.contains(it, true) }

}
