/*
 * Applies a regex to the field text by installing a RegexValidator, which the inherited validate
 * uses.
 */
package com.synedor.behavior.validators

import android.widget.TextView
import com.synedor.validators.RegexValidator

open class TextFieldRegexValidatorBehavior(textView: TextView, regex: String) : TextFieldValidatorBehavior(textView) {

    private var pattern = regex

    init {
        validator = RegexValidator(regex)
    }
}
