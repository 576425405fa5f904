/*
 * A sealed set of field variants that derive placeholder text and an optional trailing icon with
 * its click action from whichever case is in use. Callers read placeholderText and trailingButton
 * instead of matching on the subclasses.
 */
package com.synedor.compose.components.input

import com.synedor.compose.icons.GardatorIcon

sealed class InputFieldType : IInputFieldType {
    /**
     * Password yields an empty string, while simple and trailing yield null.
     */
    open val placeholderText: String?
        get() = when (this) {
            is placeholder -> placeholder
            is complete -> placeholder
            is password -> ""
            else -> null
        }

    /**
     * Both halves are null for password, simple and placeholder. Trailing and complete can still
     * carry a null action.
     */
    open val trailingButton: Pair<GardatorIcon?, (() -> Unit)?>
        get() = when (this) {
            is trailing -> Pair(trailingIcon, trailingAction)
            is complete -> Pair(trailingIcon, trailingAction)
            else -> Pair(null, null)
        }


    object password : InputFieldType()
    data class placeholder(
        private val _placeholder: String
    ) : InputFieldType() {
        val placeholder: String get() = _placeholder
    }

    object simple : InputFieldType()
    /**
     * Combines a placeholder with a required trailing icon.
     */
    data class complete(
        private val _placeholder: String,
        private val _trailingIcon: GardatorIcon,
        private val _trailingAction: (() -> Unit)? = null
    ) : InputFieldType() {
        val placeholder: String get() = _placeholder
        val trailingIcon: GardatorIcon get() = _trailingIcon
        val trailingAction: (() -> Unit)? get() = _trailingAction
    }

    data class trailing(
        val _trailingIcon: GardatorIcon,
        val _trailingAction: (() -> Unit)? = null
    ) : InputFieldType() {
        val trailingIcon: GardatorIcon get() = _trailingIcon
        val trailingAction: (() -> Unit)? get() = _trailingAction
    }
}
