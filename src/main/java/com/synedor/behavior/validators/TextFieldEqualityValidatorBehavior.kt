/*
 * Marks the field valid only when its text equals the target field's text, and checks again
 * whenever either field changes.
 */
package com.synedor.behavior.validators

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextFieldEqualityValidatorBehavior(textView: TextView, private val targetTextView: TextView) : TextFieldValidatorBehavior(textView) {

    init {

        targetTextView.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Edits to the target re-run this field's check and notify listeners; edits to this
            // field are handled by the base class's watcher.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validate()
                notifyChanged()
            }
        })
    }

    override fun validate() {
        valid = targetTextView.text.toString() == textView.text.toString()
    }
}
