/*
 * Closed set of player model actions: None, or a callback to select (with the current selected
 * flag), switch or remove.
 */
package com.synedor.figma.player

import com.synedor.figma.Figma

sealed class ModelAction : Figma.Player.Model.Action() {
    data object None : ModelAction()

    data class Select(
        val selected: Boolean,
        val action: () -> Unit
    ) : ModelAction()

    data class Switch(
        val action: () -> Unit
    ) : ModelAction()

    data class Remove(
        val action: () -> Unit
    ) : ModelAction()
}
