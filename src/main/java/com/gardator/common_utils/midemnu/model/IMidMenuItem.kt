/*
 * Contract for any mid-menu entry; intent is a factory, so a navigation target is built only when
 * it is invoked.
 */
package com.gardator.common_utils.midemnu.model

import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.icons.GardatorIcon

interface IMidMenuItem {
    val icon: GardatorIcon
    val name: String
    val subtitle: String?
    val type: MidMenuItemType
    val intent: (() -> INavigationIntent)?
    val metricsViewAction: MidMenuViewAction
}
