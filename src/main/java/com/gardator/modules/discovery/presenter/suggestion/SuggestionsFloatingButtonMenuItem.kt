package com.gardator.modules.discovery.presenter.suggestion

import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.synedor.compose.components.IFloatingButtonMenuItem
import com.synedor.compose.icons.GardatorIcon

data class SuggestionsFloatingButtonMenuItem(
    val type: ContextualMenuActionType,
    override val name: String,
    override val icon: GardatorIcon? = null,
    override val action: (IFloatingButtonMenuItem) -> Unit,
) : IFloatingButtonMenuItem {
    /**
     * The id is the enum ordinal, so reordering ContextualMenuActionType constants changes every
     * item's id.
     */
    override val id: Int get() = type.ordinal
}
