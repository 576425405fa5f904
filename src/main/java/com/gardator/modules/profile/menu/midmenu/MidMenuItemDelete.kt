/*
 * Fixed delete-account row: the icon, label and danger type are set inside the class, so callers
 * supply only the subtitle and the intent.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.modules.profile.R
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

internal data class MidMenuItemDelete(
    override val subtitle: String? = null,
    override val intent: (() -> INavigationIntent?)? = null
) : IMidMenuItem {

    override val icon: GardatorIcon = GardatorIcon.actionsDelete24
    /**
     * This is a getter, so the string resource is looked up on each read; because name and type
     * sit in the body, equals and copy ignore them.
     */
    override val name: String get() = getString(R.string.profile_menu_settings_delete_account_item)
    override val type: MidMenuItemType get() = MidMenuItemType.danger

}
