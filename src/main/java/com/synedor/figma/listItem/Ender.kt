package com.synedor.figma.listItem

import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.figma.Figma
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Represents the different types of trailing views (endings) for a list item.
 *
 * This sealed class defines the controls and labels
 * that can appear at the end of a list cell.
 */
sealed class Ender : Figma.ListItem.Model.Ender() {
    // --- Ender Types ---
    /** The list item does not have an ending view. */
    object none : Ender()

    /** The ending view is a text label with an optional action. */
    data class label(
        val text: String,
        val color: SolidColorToken?,
        val action: (() -> Unit)?,
    ) : Ender()

    /** The ending view is an icon with an optional action. */
    data class icon(
        val icon: GardatorIcon,
        val tintColor: SolidColorToken?,
        val action: (() -> Unit)?,
    ) : Ender()

    /** The ending view is a badge. */
    data class badge(
        val text: String,
        val style: GardatorBadgeStyle,
    ) : Ender()

    /** The ending view is a toggle switch. */
    data class switch(
        val isChecked: Boolean,
        val isEnabled: Boolean,
        val action: ((Boolean) -> Unit)?,
    ) : Ender()

    /** The ending view is a standard button with text. */
    data class button(
        val text: String,
        val style: ButtonStyle,
        val isEnabled: Boolean,
        val action: (() -> Unit)?,
    ) : Ender()

    /** The ending view is a round button with a single icon. */
    data class roundButton(
        val icon: GardatorIcon,
        val isEnabled: Boolean,
        val action: (() -> Unit)?,
    ) : Ender()

    /** The ending view is a checkbox for selection. */
    data class checkBox(
        val isChecked: Boolean,
        val isEnabled: Boolean,
        val action: ((Boolean) -> Unit)?,
    ) : Ender()

    /** The ending view is a radio button for selection. */
    data class radioButton(
        val isSelected: Boolean,
        val isEnabled: Boolean,
        val action: (() -> Unit)?,
    ) : Ender()

    /** The ending view combines a left and a right ending view. */
    data class compound(
        val left: Ender,
        val right: Ender,
    ) : Ender()

    // --- Computed Properties ---
    /** Whether the ending view is a button, or a compound containing one. */
    val isInteractive: Boolean
        get() =
            when (this) {
                is button -> true
                is compound -> this.left.isInteractive || this.right.isInteractive
                else -> false
            }
}
