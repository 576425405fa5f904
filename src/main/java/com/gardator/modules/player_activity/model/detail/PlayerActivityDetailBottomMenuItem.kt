/*
 * Bottom-menu entry for the activity detail view that implements IBottomMenuItem, carrying a menu
 * type, untyped data, optional styling tokens and a callback.
 */
package com.gardator.modules.player_activity.model.detail

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

internal data class PlayerActivityDetailBottomMenuItem(
    val type: PlayerActivityDetailBottomMenuType,
    override val title: String,
    override val icon: GardatorIcon?,
    val data: Any?,
    override val titleFontToken: FontToken? = null,
    override val titleColorToken: SolidColorToken? = null,
    override val callback: ((IBottomMenuItem) -> Unit)? = null
) : IBottomMenuItem {
    /**
     * Mutable and declared in the body, so it starts null and is left out of equals, hashCode and
     * copy.
     */
    override var subtitle: String? = null
    /**
     * Read from type.id when the entry is built; private and declared in the body, so it is not
     * part of equality.
     */
    private val typeId = type.id
}
