package com.synedor.behavior.validators

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.synedor.validators.Validator

abstract class TextFieldValidatorBehavior(val textView: TextView) {

    var required: Boolean = false

    var onValidationChanged: (() -> Unit)? = null

    /**
     * Validate whenever the user taps on it, helpful for form where we want to warn user only at submit time
     */
    var validateOnFocus: Boolean = false
    open var validator: Validator? = null

    /**
     * Returns field text
     */
    open val text: String
        get() = textView.text.toString()

    /**
     * True if field is valid
     */
    var valid: Boolean = false
        protected set

    init {

        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher detaches itself while validating, so a subclass that rewrites the
                // text does not re-enter this callback.
                textView.removeTextChangedListener(this)
                validate()
                textView.addTextChangedListener(this)
                notifyChanged()
            }
        })

        // This replaces any focus listener already set on the view.
        textView.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged(hasFocus)
        }
    }

    fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus && validateOnFocus) {
            validate()
            notifyChanged()
        }
    }

    protected fun notifyChanged() {
        onValidationChanged?.invoke()
    }

    open fun validate() {

        val text = this.text
        // A required field that is empty counts as invalid, and any text counts as valid when no
        // validator is set.
        if (required && text.isEmpty()) {
            valid = false
        } else {

            // Validate with the validator if any
            if (validator != null) {
                valid = validator!!.validate(text)
            } else {
                valid = true
            }
        }
    }
}
