/*
 * Avatar size held as a Dp; toString gives "48.0dp" for 48.dp.
 */
package com.synedor.figma.player

import androidx.compose.ui.unit.Dp
import com.synedor.figma.Figma

data class ModelAvatarSize(
    val dp: Dp
) : Figma.Player.Model.AvatarSize() {
    override fun toString() = "${dp.value}dp"
}
