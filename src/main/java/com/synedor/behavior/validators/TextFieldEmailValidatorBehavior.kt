/*
 * Validates the field text with an EmailValidator.
 */
package com.synedor.behavior.validators

import android.widget.TextView
import com.synedor.validators.EmailValidator

class TextFieldEmailValidatorBehavior(textView: TextView) : TextFieldValidatorBehavior(textView) {

    init {
        validator = EmailValidator()
    }
}
