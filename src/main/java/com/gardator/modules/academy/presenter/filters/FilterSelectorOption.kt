/*
 * One row of a filter selector: a nullable id, an Int title and whether the row is selected.
 */
package com.gardator.modules.academy.presenter.filters

import com.dalsatia.model.generic.Id

data class FilterSelectorOption(
        val id: Id?,
        val title: Int,
        val isSelected: Boolean
)
