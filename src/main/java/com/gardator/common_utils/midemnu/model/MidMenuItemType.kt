/*
 * Closed set of display styles an entry can take, so a when over them can be exhaustive.
 */
package com.gardator.common_utils.midemnu.model

sealed class MidMenuItemType {
    object standard: MidMenuItemType()
    object card: MidMenuItemType()
    object danger: MidMenuItemType()
    object disabled: MidMenuItemType()
}
