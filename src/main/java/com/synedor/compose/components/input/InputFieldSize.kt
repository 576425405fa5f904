/*
 * Two field sizes, each exposing a fixed integer through sizeValue.
 */
package com.synedor.compose.components.input

sealed class InputFieldSize() {
    /**
     * M gives 1 and L gives 5.
     */
    val sizeValue: Int
        get() = when(this) {
            inputFieldM -> 1
            inputFieldL -> 5
        }

    object inputFieldM : InputFieldSize()
    object inputFieldL : InputFieldSize()
}
