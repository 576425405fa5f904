/*
 * Gives a detail bottom menu item its event description, taken directly from its type.
 */
package com.gardator.modules.player_activity.middleware

import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailBottomMenuItem

internal fun PlayerActivityDetailBottomMenuItem.mpDescription(): String =
    type.description
