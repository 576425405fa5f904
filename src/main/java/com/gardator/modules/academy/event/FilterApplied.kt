/*
 * Holds the filter a user applied and the chosen item, and gives them back as display labels.
 */
package com.gardator.modules.academy.event

import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel

data class FilterApplied(
    private val filterSelected: MyAcademyFilterTypeModel,
    private val itemSelected: String?
) {

    companion object {
        private const val none = "none"
    }

    /**
     * The when has no else branch, so it must cover every MyAcademyFilterTypeModel case and needs
     * a new branch when a case is added.
     */
    fun getFilterLabel() = when (filterSelected) {
        MyAcademyFilterTypeModel.date -> "Date"
        MyAcademyFilterTypeModel.sport -> "Sport"
        MyAcademyFilterTypeModel.classType -> "Class type"
        MyAcademyFilterTypeModel.status -> "Status"
    }

    fun getItemSelected() = itemSelected ?: none
}
