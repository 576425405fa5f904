package com.synedor.compose.components

import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.ColorToken

/**
 * General data to create a navigation bar icon button
 *
 * @property icon Icon used for the button
 * @property backgroundShape Background shape of the button's icon
 * @property foregroundColor Color of the button's icon
 * @property action Action performed when the button is pressed
 */
data class GardatorNavigationBarIconButton(
    val icon: GardatorIcon? = null,
    val backgroundShape: ColoredBackgroundShape? = null,
    val foregroundColor: ColorToken? = null,
    val action: (() -> Unit)? = null
)
