/*
 * Models a toggle that is either hidden or shown with an on/off value.
 */
package com.gardator.common_utils.views

sealed class OptionalToggle {
    object notVisible : OptionalToggle()
    data class visible(val value: Boolean) : OptionalToggle()
}
