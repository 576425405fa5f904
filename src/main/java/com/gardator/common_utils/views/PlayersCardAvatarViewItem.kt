/*
 * Holds one player's avatar data for a players card, with optional level and flags that have
 * defaults.
 */
package com.gardator.common_utils.views

import java.math.BigDecimal

data class PlayersCardAvatarViewItem(
    val id: String,
    val name: String,
    val image: String?,
    val level: BigDecimal? = null,
    val isUser: Boolean = false,
    val isAnonymous: Boolean = false,
    val isClickable: Boolean = true,
)
