/*
 * Chooses a chip icon: a built-in one, or any drawable resource by its id.
 */
package com.synedor.components.chip

import androidx.annotation.DrawableRes

sealed class ChipIconImage {
    object arrow : ChipIconImage()
    object cross : ChipIconImage()
    object info : ChipIconImage()
    data class custom(@DrawableRes val icon: Int) : ChipIconImage()
}
