package com.synedor.compose.components.button

/**
 * Enum that corresponds with pre-configured styles of the Gardator button
 */
enum class GardatorFloatingTextButtonStyle {
    /**
     * The only preset style offered for the floating text button.
     */
    floatingButtonDefault
}
