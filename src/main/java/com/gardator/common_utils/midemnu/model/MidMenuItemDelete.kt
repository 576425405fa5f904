/*
 * Delete-style entry: callers supply the text, navigation and metrics action, while the class
 * fixes the icon and the danger display type.
 */
package com.gardator.common_utils.midemnu.model

import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.icons.GardatorIcon

data class MidMenuItemDelete(
    override val name: String,
    override val subtitle: String? = null,
    override val intent: (() -> INavigationIntent)? = null,
    override val metricsViewAction: MidMenuViewAction
): IMidMenuItem{

    /**
     * Body properties are left out of data-class equals, hashCode and copy, so two items differ
     * only by constructor values.
     */
    override val icon: GardatorIcon = GardatorIcon.actionsDelete24
    override val type: MidMenuItemType get() = MidMenuItemType.danger
}
