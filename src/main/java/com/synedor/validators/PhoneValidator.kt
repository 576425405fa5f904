/*
 * Delegates to the phone formatter with the stored country ISO code. The text passes only when
 * format returns a non-null result.
 */
package com.synedor.validators

import com.synedor.formatters.PhoneFormatter

class PhoneValidator(
    val phoneFormatter: PhoneFormatter,
    private val countryIsoCode: String
) : Validator {
    override fun validate(text: String): Boolean = phoneFormatter.format(text, countryIsoCode) != null
}
