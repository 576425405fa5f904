package com.synedor.behavior.validators

import android.widget.TextView

class TextFieldLengthValidatorBehavior(textView: TextView, private val minLength: Int?, private val maxLength: Int?) : TextFieldValidatorBehavior(textView) {

    override fun validate() {

        val length = textView.text.length

        // Bounds are inclusive and a null bound is unchecked; with min 3, max 5, "ab" fails and
        // "abcde" passes.
        // A required field left empty is invalid; an optional empty one still has to meet
        // minLength.
        if (required && length == 0) {
            valid = false
        } else {

            // Validate length range if any
            if (minLength != null && length < minLength) {
                valid = false
            } else {
                valid = !(maxLength != null && length > maxLength)
            }
        }
    }
}
