/*
 * A bottom-menu row for reporting a profile, pairing a report type and free-form data with the
 * title, styling tokens and callback that IBottomMenuItem needs.
 */
package com.gardator.modules.profile.model

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

data class ProfileReportBottomMenuItem(
    val type: ProfileReportBottomMenuType,
    override val title: String,
    override val subtitle: String? = null,
    val data: Any?,
    override val titleFontToken: FontToken? = null,
    override val titleColorToken: SolidColorToken? = null,
    override val callback: ((IBottomMenuItem) -> Unit)? = null
) : IBottomMenuItem {

    /**
     * Declared in the body and mutable, so icon is left out of equals, hashCode and copy, and can
     * be set after construction.
     */
    override var icon: GardatorIcon? = null

    /**
     * Taken from type.id when the item is built; as a body property it plays no part in equality.
     */
    private val typeId = type.id
}
