/*
 * View state for a filter selection screen: string resource ids for title and subtitle, plus the
 * selectable options.
 */
package com.gardator.modules.academy.model.filters

import androidx.annotation.StringRes
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption
import com.gardator.mozart.architecture.mvi.ViewState

data class FilterSelectionState(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val items: List<FilterSelectorOption>,
) : ViewState
