/*
 * Four phases of the floating menu: two at rest and two animating.
 */
package com.synedor.compose.components

enum class FloatingButtonMenuLayoutState {
    Collapsed,
    Collapsing,
    Expanded,
    Expanding
}
