/*
 * Lists the four display states a time slot can take.
 */
package com.synedor.compose.components.datetime

enum class GardatorTimeSlotViewState {
    disabled,
    selected,
    highlighted,
    unselected,
}
