/*
 * Bundles a field's size, visual type and input type, with the input type defaulting to text.
 */
package com.synedor.compose.components.input

open class InputFieldConfig(
    val size: InputFieldSize,
    val type: InputFieldType,
    val inputType: InputType = InputType.text
)
