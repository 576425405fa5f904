package com.gardator.mozart.managers.navigation.intent

/**
 * How a dialog arranges its buttons.
 */
enum class DialogButtonsLayoutStyle {
    Standard,
    /**
     * The buttons are placed one at the top of each other.
     */
    Stacked
}
