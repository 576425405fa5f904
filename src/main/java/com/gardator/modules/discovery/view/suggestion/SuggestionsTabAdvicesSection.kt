/*
 * Titled section of advice cards, given as string resource ids; items default to empty.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.annotation.StringRes
import com.gardator.common_utils.views.advice.AdviceCardItem

data class SuggestionsTabAdvicesSection(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val items: List<AdviceCardItem> = emptyList(),
)
