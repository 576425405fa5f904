/*
 * Groups one filter type's options with their title and subtitle. The selector presenter seeds its
 * initial state from this.
 */
package com.gardator.modules.academy.presenter.filters

import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel

data class FilterSelectorOptions(
        val filterType: MyAcademyFilterTypeModel,
        val title: Int,
        val subtitle: Int,
        val options: List<FilterSelectorOption>
)
