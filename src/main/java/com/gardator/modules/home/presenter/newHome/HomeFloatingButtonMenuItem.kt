package com.gardator.modules.home.presenter.newHome

import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.synedor.compose.components.IFloatingButtonMenuItem
import com.synedor.compose.icons.GardatorIcon

data class HomeFloatingButtonMenuItem(
    val type: ContextualMenuActionType,
    override val name: String,
    override val icon: GardatorIcon,
    /**
     * Synedor's menu hands the tapped item back to its own action.
     */
    override val action: (Any?) -> Unit
) : IFloatingButtonMenuItem {
    /**
     * The id is the ordinal of type, so reordering the ContextualMenuActionType constants changes
     * every item's id.
     */
    override val id: Int
        get() = type.ordinal
}
