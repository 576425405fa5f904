/*
 * Closed set of detail-menu actions, each a singleton with a numeric id and a description: cancel
 * is 1 and edit is 2.
 */
package com.gardator.modules.player_activity.model.detail

internal sealed class PlayerActivityDetailBottomMenuType(val id: Int, val description: String) {
    object CancelActivity : PlayerActivityDetailBottomMenuType(1, "Cancel Activity")
    object EditActivity : PlayerActivityDetailBottomMenuType(2, "Edit Activity")
}
