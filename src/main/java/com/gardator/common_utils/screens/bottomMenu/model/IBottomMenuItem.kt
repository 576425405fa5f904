/*
 * Describes one bottom menu entry: its text, optional styling tokens, an icon, and a callback that
 * receives the item itself.
 */
package com.gardator.common_utils.screens.bottomMenu.model

import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

interface IBottomMenuItem {
    val title: String
    val subtitle: String?
    val titleColorToken: SolidColorToken?
    val titleFontToken: FontToken?
    val callback: ((IBottomMenuItem) -> Unit)?
    val icon: GardatorIcon?
}
