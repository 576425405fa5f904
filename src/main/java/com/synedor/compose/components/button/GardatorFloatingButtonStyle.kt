/*
 * Lists the two floating-button sizes, each of which selects a theme preset.
 */
package com.synedor.compose.components.button

enum class GardatorFloatingButtonStyle { floatingButtonDefault, floatingButtonDefaultSmall }
