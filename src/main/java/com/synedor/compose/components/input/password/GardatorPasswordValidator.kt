/*
 * Pairs a display label with a Validator and passes each validate call straight through to it.
 */
package com.synedor.compose.components.input.password

import com.synedor.validators.Validator

internal data class GardatorPasswordValidator internal constructor(
    val label: String,
    private val validator: Validator
) {
    fun validate(text: String) = validator.validate(text)
}
