/*
 * Plain data row for IMidMenuItem; only icon and name are required, so by default an item is a
 * standard row with no subtitle and no navigation.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.icons.GardatorIcon

internal data class MidMenuItem(
    override val icon: GardatorIcon,
    override val name: String,
    override val subtitle: String? = null,
    override val type: MidMenuItemType = MidMenuItemType.standard,
    override val intent: (() -> INavigationIntent?)? = null
) : IMidMenuItem
