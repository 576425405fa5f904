/*
 * Describes one gender option in a bottom menu by pairing a ProfileGenderBottomMenuType with the
 * display and callback fields that IBottomMenuItem requires.
 */
package com.gardator.modules.profile.menu.editProfile

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

data class ProfileGenderBottomMenuItem(
    val gender: ProfileGenderBottomMenuType,
    override val title: String,
    override val subtitle: String? = null,
    private val data: Any? = null,

    override val callback: ((IBottomMenuItem) -> Unit)? = null,
    override val titleFontToken: FontToken? = null,
    override val titleColorToken: SolidColorToken? = null,
) : IBottomMenuItem {
    /**
     * id and icon are declared outside the constructor, so the data class's equals, hashCode and
     * toString ignore them; id always mirrors gender.id.
     */
    val id: Int = gender.id
    /**
     * These items never carry an icon.
     */
    override val icon: GardatorIcon? = null
}
