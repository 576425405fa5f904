/*
 * Styles for the password eye icon, each with a string name.
 */
package com.synedor.components.textfield

enum class ShowPasswordButtonStyle(val rawValue: String) {
    grey("grey"), white("white");

    companion object
}
