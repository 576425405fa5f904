/*
 * Describes one action card with icon, title and subtitle resource ids and optional action
 * buttons.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * By default the card has no actions and is not shown between results.
 */
data class SuggestionsTabActionCardItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val actions: List<SuggestionsTabActionItem> = emptyList(),
    val showInBetweenResults: Boolean = false,
)
