/*
 * Floating menu entry that the presenter builds from a contextual menu action. Its id is the
 * action type's ordinal, so ids follow that enum's declaration order.
 */
package com.gardator.modules.social.community

import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.synedor.compose.components.IFloatingButtonMenuItem
import com.synedor.compose.icons.GardatorIcon

data class CommunityTabFloatingButtonMenuItem(
    val type: ContextualMenuActionType,
    override val name: String,
    override val icon: GardatorIcon,
    override val action: (Any?) -> Unit,
) : IFloatingButtonMenuItem {
    override val id: Int
        get() = type.ordinal
}
