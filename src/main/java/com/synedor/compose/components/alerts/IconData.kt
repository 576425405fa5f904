/*
 * Pairs an icon with an optional fill token and an optional background token for use in alerts.
 */
package com.synedor.compose.components.alerts

import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.ColorToken
import com.synedor.foundation.tokens.SolidColorToken

data class IconData(
    val icon: GardatorIcon,
    val fill: ColorToken? = null,
    val backgroundColor: SolidColorToken? = null,
)
