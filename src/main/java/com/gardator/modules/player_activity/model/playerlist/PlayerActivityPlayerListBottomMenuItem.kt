/*
 * A bottom-menu entry implementing IBottomMenuItem whose id and description come from its menu
 * type; the font and colour tokens default to null, and the subtitle is always null.
 */
package com.gardator.modules.player_activity.model.playerlist

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

data class PlayerActivityPlayerListBottomMenuItem (
    val type: PlayerActivityPlayerListBottomMenuType,
    override val title: String,
    override val icon: GardatorIcon?,
    override val callback: ((IBottomMenuItem) -> Unit)?,
    override val titleFontToken: FontToken? = null,
    override val titleColorToken: SolidColorToken? = null
    ) : IBottomMenuItem {
    /**
     * These body properties are read from type at construction and are left out of the generated
     * equals, hashCode and toString.
     */
    val id = type.id
    val description = type.description
    override val subtitle: String? = null
}
