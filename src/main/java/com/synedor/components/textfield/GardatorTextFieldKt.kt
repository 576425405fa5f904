/*
 * Extensions that switch an EditText between the password input type and another type, and that
 * report whether it is in password mode.
 */
package com.synedor.components.textfield

import android.widget.EditText

// Extensions
fun EditText.isSecureText() = isPasswordInputType()

fun EditText.setInputType(type: GardatorTextField.InputType) = applyInputType(type)

fun EditText.setPasswordVisible(newValue: Boolean) = applyPasswordMode(newValue)

// Private
private fun EditText.isPasswordInputType() = this.inputType == GardatorTextField.InputType.password.getInputTypeFromType()

private fun EditText.applyInputType(type: GardatorTextField.InputType) {
    this.inputType = type.getInputTypeFromType()
}

private fun EditText.applyPasswordMode(newValue: Boolean) {
    // False restores the exact password flags that isSecureText matches; true leaves password
    // mode.
    this.inputType = if (!newValue) {
        GardatorTextField.InputType.password.getInputTypeFromType()
    } else {
        1
    }
    // Keeps the caret at the end of the text.
    this.setSelection(text.length)
}
