@file:JvmName("FilterSelectionStateKt")

package com.gardator.modules.academy.model.filters

import com.gardator.modules.academy.presenter.filters.FilterSelectorOption

/**
 * Only options whose id value equals id end up selected.
 */
fun FilterSelectionState.withSelection(id: String?) = FilterSelectionState(
    title = title,
    subtitle = subtitle,
    items = items.map {
        FilterSelectorOption(
            id = it.id,
            title = it.title,
            isSelected = it.id?.value == id,
        )
    }
)
