/*
 * Lists three navigation bar kinds (close, back and none) with no behaviour.
 */
package com.synedor.compose.components

enum class NavigationBarType {
    close,
    back,
    none
}
