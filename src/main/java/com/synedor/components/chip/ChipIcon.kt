/*
 * Picks no chip icon, or an image drawn before or after the text.
 */
package com.synedor.components.chip

sealed class ChipIcon {
    object none : ChipIcon()
    data class front(val image: ChipIconImage) : ChipIcon()
    data class back(val image: ChipIconImage) : ChipIcon()
}
