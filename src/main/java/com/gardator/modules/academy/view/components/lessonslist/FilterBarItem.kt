/*
 * Describes one selectable chip in the lessons filter bar and links its filter kind to the
 * model-layer filter type.
 */
package com.gardator.modules.academy.view.components.lessonslist

import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel

data class FilterBarItem constructor(
  val id: String?,
  val title: String,
  val isSelected: Boolean,
  val filterType: FilterType
) {
  enum class FilterType(val rawValue: Int) {
    date(0),
    sport(1),
    classType(2),
    status(3);

    /**
     * Maps each case to the model case with the same name; the when is exhaustive, so a new case
     * needs a branch here.
     */
    fun toModel(): MyAcademyFilterTypeModel =
      when (this) {
      date -> MyAcademyFilterTypeModel.date
      sport -> MyAcademyFilterTypeModel.sport
      classType -> MyAcademyFilterTypeModel.classType
      status -> MyAcademyFilterTypeModel.status
    }

    companion object
  }
}
