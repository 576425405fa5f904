package com.synedor.components.toolbar

/**
 * Represents a toolbar button.
 */
data class GardatorToolbarButton(
    var icon: Int,
    val callback: () -> Unit
)
