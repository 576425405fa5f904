/*
 * Extensions on MyClassesListFilters used by the lessons presenter: hasFilters tells whether any
 * filter is active, and withFilter returns a new filter set with one field replaced from a
 * selector option. The presenter uses the first to set the badge and clear button of the filter
 * bar, and the second to store a filter the user has chosen.
 */
package com.gardator.modules.academy.presenter.lessonslist

import com.dalsatia.model.config.SportId
import com.gardator.modules.academy.model.filters.DateFilter
import com.gardator.modules.academy.model.filters.MyAcademyFilterClassTypeModel
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.model.filters.MyClassesListFilters
import com.gardator.modules.academy.model.filters.StatusFilter
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption

/**
 * Active when sport, date or status is set, or when classType is anything but allClasses; a filter
 * set with all four at those values counts as unfiltered.
 */
internal val MyClassesListFilters.hasFilters: Boolean
    get() {
        return this.sport != null || this.date != null || this.classType != MyAcademyFilterClassTypeModel.allClasses || this.status != null
    }

internal fun MyClassesListFilters.withFilter(
    type: MyAcademyFilterTypeModel,
    option: FilterSelectorOption
): MyClassesListFilters {
    // Each branch builds a new instance that copies the other three fields unchanged; an option
    // with no id clears sport, status or date to null, while for classType the null id is passed
    // on to fromRawValue.
    return when (type) {
        MyAcademyFilterTypeModel.sport -> MyClassesListFilters(
            sport = option.id?.let { SportId(it.value) },
            status = status,
            classType = classType,
            date = date
        )

        MyAcademyFilterTypeModel.status -> MyClassesListFilters(
            status = option.id?.let { StatusFilter.fromRawValue(it.value) },
            sport = sport,
            classType = classType,
            date = date
        )

        MyAcademyFilterTypeModel.classType -> MyClassesListFilters(
            classType = MyAcademyFilterClassTypeModel.fromRawValue(option.id?.value),
            sport = sport,
            status = status,
            date = date
        )

        MyAcademyFilterTypeModel.date -> MyClassesListFilters(
            date = option.id?.let { DateFilter.fromRawValue(it.value) },
            sport = sport,
            status = status,
            classType = classType
        )
    }

}
