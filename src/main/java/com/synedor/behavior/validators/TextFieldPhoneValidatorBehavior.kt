/*
 * Validates phone numbers with a PhoneValidator built from a shared PhoneFormatter and the current
 * country code.
 */
package com.synedor.behavior.validators

import android.widget.TextView
import com.synedor.formatters.PhoneFormatter
import com.synedor.validators.PhoneValidator

class TextFieldPhoneValidatorBehavior(textView: TextView) : TextFieldValidatorBehavior(textView) {

    val formatter = PhoneFormatter(textView.context)

    /**
     * Country Code to take as reference to validate the number
     */
    var countryCode: String? = null
        set(value) {
            // A new country code rebuilds the validator, and a null code becomes an empty string.
            field = value
            validator = PhoneValidator(
                formatter,
                countryIsoCode = value ?: ""
            )
        }

    init {

        validator = PhoneValidator(
            formatter,
            countryIsoCode = countryCode ?: ""
        )
    }
}
