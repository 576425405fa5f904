/*
 * Maps each chip icon to a drawable and to whether the chip tints it with its text colour; only
 * the premium drawable changes with selection.
 */
package com.synedor.compose.components.chip

import com.synedor.R

enum class GardatorChipIcon {
    arrow,
    cross,
    premium,
    none;

    internal fun resource(isSelected: Boolean) =
        when (this) {
            arrow -> R.drawable.ic_chip_arrow to true
            cross -> R.drawable.ic_chip_cross to true
            premium -> (if (isSelected) R.drawable.ic_chip_premium_selected else R.drawable.ic_chip_premium_unselected) to false
            none -> null to false
        }
}
