/*
 * Sealed type whose implementations each expose an integer rawValue.
 */
package com.gardator.common_utils.model

sealed interface MenuBottomItemType {
    val rawValue: Int
}
