package com.synedor.compose.components

import androidx.compose.runtime.Stable

/**
 * State of a Floating Button Menu
 */
@Stable
interface FloatingButtonMenuViewState {

    /**
     * Layout state should indicate how the menu is expanded
     */
    val layoutState: FloatingButtonMenuLayoutState

    /**
     * Animate collapse.
     * @param durationMillis The duration in milliseconds to set the menu in the collapsed mode.
     */
    suspend fun animateCollapse(durationMillis: Long = 250L)

    /**
     * Animate expand.
     * @param durationMillis The duration in milliseconds to set the menu in the expanded mode.
     */
    suspend fun animateExpand(durationMillis: Long = 250)

    /**
     * Collapse the menu
     */
    fun collapse()
}
