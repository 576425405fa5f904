/*
 * Adapts a contextual menu action type into a floating-button menu entry that carries a display
 * name, an icon and a click action.
 */
package com.gardator.modules.social.feed.presenter

import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.synedor.compose.components.IFloatingButtonMenuItem
import com.synedor.compose.icons.GardatorIcon

data class SocialFloatingButtonMenuItem(
    val type: ContextualMenuActionType,
    override val name: String,
    override val icon: GardatorIcon,
    override val action: (Any?) -> Unit
) : IFloatingButtonMenuItem {
    /**
     * The id is the action type's enum ordinal, so reordering that enum changes the ids.
     */
    override val id: Int
        get() = type.ordinal
}
