/*
 * A concrete bottom menu entry that adds an id to the interface; every optional field defaults to
 * null, so only id, title and icon must be passed.
 */
package com.gardator.common_utils.screens.bottomMenu.model

import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

data class BottomMenuItem(
    val id: Int,
    override val title: String,
    override val subtitle: String? = null,
    override val icon: GardatorIcon?,
    override val titleFontToken: FontToken? = null,
    override val titleColorToken: SolidColorToken? = null,
    override val callback: ((IBottomMenuItem) -> Unit)? = null,
) : IBottomMenuItem
