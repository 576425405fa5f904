/*
 * Describes one mid-menu row: its icon, label, optional subtitle, visual type, and an optional
 * lazily built navigation target.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.icons.GardatorIcon

interface IMidMenuItem {

    val icon: GardatorIcon
    val name: String
    val subtitle: String?
    val type: MidMenuItemType
    val intent: (() -> INavigationIntent?)?

}
