/*
 * Describes what sits at the trailing end of a title: nothing, a clickable icon, or clickable
 * text. Icon and text are enabled by default and take an optional click action.
 */
package com.synedor.figma.title

import com.synedor.compose.icons.GardatorIcon
import com.synedor.figma.Figma

sealed class ModelEnder : Figma.Title.Model.Ender() {
    object none : ModelEnder()
    data class icon(val image: GardatorIcon,
                    val isEnabled: Boolean = true,
                    val action: (() -> Unit)?) : ModelEnder()
    data class actionableText(val text: String,
                              val isEnabled: Boolean = true,
                              val action: (() -> Unit)?) : ModelEnder()
}
