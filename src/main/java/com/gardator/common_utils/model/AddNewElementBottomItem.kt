/*
 * A bottom menu entry that implements IBottomMenuItem. Its callback receives the item itself when
 * it runs.
 */
package com.gardator.common_utils.model

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

data class AddNewElementBottomItem(
    override val title: String,
    override val subtitle: String? = null,
    override val icon: GardatorIcon?,
    override val callback: ((IBottomMenuItem) -> Unit)?,
    val type: MenuBottomItemType,
    override val titleFontToken: FontToken? = null,
    override val titleColorToken: SolidColorToken? = null,
) : IBottomMenuItem
