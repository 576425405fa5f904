package com.synedor.compose.components

import com.synedor.compose.icons.GardatorIcon

/**
 * Floating button menu item
 */
interface IFloatingButtonMenuItem {
    /**
     * Menu id
     */
    val id: Int

    /**
     * Menu title
     */
    val name: String

    /**
     * Menu icon
     */
    val icon: GardatorIcon

    /**
     * Menu action
     */
    val action: (Any?) -> Unit
}
