/*
 * Describes one player slot on a suggested-match card: nullable user fields, isVacant for an empty
 * slot, no halo colour or badge by default, and a 1 dp halo.
 */
package com.gardator.modules.discovery.view.suggestion.card

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class SuggestedMatchCardSlotItem(
    val userId: String?,
    val fullName: String,
    val name: String,
    val level: String?,
    val iconUrl: String?,
    val isVacant: Boolean,
    val haloColor: Color? = null,
    val haloWidth: Dp = 1.dp,
    @DrawableRes val badge: Int? = null,
)
