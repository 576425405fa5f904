/*
 * Password field preset with medium size, the password visual type and the password input type.
 */
package com.synedor.compose.components.input

class PasswordInputFieldConfig(
) : InputFieldConfig(
    InputFieldSize.inputFieldM,
    InputFieldType.password,
    InputType.password
)
