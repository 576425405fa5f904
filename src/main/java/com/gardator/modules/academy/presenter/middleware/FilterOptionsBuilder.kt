/*
 * Assembles the selector content for the my-academy filters. buildOptions picks a private builder
 * by filter type, and each builder returns the type, a title and subtitle resource and a fixed
 * list of options whose selected flag is worked out from the current selection. Date, sport and
 * status lists end with an All entry whose id is null and which is selected exactly when no id is
 * given; class type instead has its own allClasses id. The builder keeps no state, so calls can be
 * repeated freely.
 */
package com.gardator.modules.academy.presenter.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.common_utils.R.string.padel
import com.gardator.common_utils.R.string.tennis
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.filters.DateFilter
import com.gardator.modules.academy.model.filters.MyAcademyFilterClassTypeModel
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.model.filters.StatusFilter
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption
import com.gardator.modules.academy.presenter.filters.FilterSelectorOptions

/**
 * Builds the options for each filter
 */
internal class FilterOptionsBuilder {

    /*
     Date filter : Today this Week this month
     all
      */
    private fun buildDateOptions(selectedId: Id?): FilterSelectorOptions {
        // Each specific option is selected when its raw value equals selectedId?.value. For
        // example, an id built from DateFilter.currentWeek marks only This week, while an id
        // matching no date value leaves every entry, All included, unselected.
        val dateFilterTypes = MyAcademyFilterTypeModel.date
        // Options are listed as today, this week, this month, then All, and a null selection marks
        // All.
        return FilterSelectorOptions(
            filterType = dateFilterTypes,
            title = R.string.my_bookings_filter_date_title,
            subtitle = R.string.my_bookings_filter_date_description,
            options = listOf(
                FilterSelectorOption(
                    id = Id(DateFilter.today.rawValue),
                    title = R.string.today,
                    isSelected = DateFilter.today.rawValue == selectedId?.value
                ),
                FilterSelectorOption(
                    id = Id(DateFilter.currentWeek.rawValue),
                    title = R.string.this_week,
                    isSelected = DateFilter.currentWeek.rawValue == selectedId?.value
                ),
                FilterSelectorOption(
                    id = Id(DateFilter.currentMonth.rawValue),
                    title = R.string.this_month,
                    isSelected = DateFilter.currentMonth.rawValue == selectedId?.value
                ),
                FilterSelectorOption(
                    id = null,
                    title = R.string.all,
                    isSelected = selectedId == null
                )
            )
        )
    }

    /*
    Sport filters : Padel, Tenis
    All
     */
    private fun buildSportOptions(selectedId: Id?): FilterSelectorOptions {
        // Sport ids come from SportId values, and the padel and tennis titles are string resources
        // imported from common_utils rather than this module's R.
        val filterIdentifier = MyAcademyFilterTypeModel.sport
        // The options below pass id, title and isSelected positionally, in the same order the
        // other builders name them; only padel and tennis are offered, with All as the null-id
        // catch-all.
        return FilterSelectorOptions(
            filterType = filterIdentifier,
            title = R.string.my_bookings_filter_sport_title,
            subtitle = R.string.my_bookings_filter_sport_description,
            options = listOf(
                FilterSelectorOption(
                    Id(SportId.PADEL.value),
                    title = padel,
                    isSelected = SportId.PADEL.value == selectedId?.value
                ),
                FilterSelectorOption(
                    Id(SportId.TENNIS.value),
                    title = tennis,
                    isSelected = SportId.TENNIS.value == selectedId?.value
                ),
                FilterSelectorOption(
                    null,
                    R.string.all_sports,
                    selectedId == null
                )
            )
        )
    }

    /*
    Status Filters : Booked, Played, Canceled,
    All
     */
    private fun buildStatusOptions(selectedId: Id?): FilterSelectorOptions {
        // Status options follow the date pattern: booked, played and canceled match on
        // StatusFilter raw values.
        val filterIdentifier = MyAcademyFilterTypeModel.status
        // With selectedId == null only All statuses is selected; for example,
        // Id(StatusFilter.canceled.rawValue) selects only Canceled.
        return FilterSelectorOptions(
            filterType = filterIdentifier,
            title = R.string.my_bookings_filter_status_title,
            subtitle = R.string.my_bookings_filter_status_description,
            options = listOf(
                FilterSelectorOption(
                    id = Id(StatusFilter.booked.rawValue),
                    title = R.string.booked_status,
                    isSelected = StatusFilter.booked.rawValue == selectedId?.value
                ),
                FilterSelectorOption(
                    id = Id(StatusFilter.played.rawValue),
                    title = R.string.played,
                    isSelected = StatusFilter.played.rawValue == selectedId?.value
                ),
                FilterSelectorOption(
                    id = Id(StatusFilter.canceled.rawValue),
                    title = R.string.canceled,
                    isSelected = StatusFilter.canceled.rawValue == selectedId?.value
                ),
                FilterSelectorOption(
                    id = null,
                    title = R.string.all_statuses,
                    isSelected = selectedId == null
                )
            )
        )
    }

    /**
     * Unlike the other builders, class type has no null-id entry: all classes is a real option
     * with its own raw value.
     */
    private fun buildClassTypeOptions(selectedId: Id?): FilterSelectorOptions{
        // Because no option tests selectedId == null, passing null leaves all five options
        // unselected; to show all classes as chosen the caller must pass
        // Id(MyAcademyFilterClassTypeModel.allClasses.rawValue).
        val options = listOf(
            FilterSelectorOption(
                id = Id(MyAcademyFilterClassTypeModel.courses.rawValue),
                title = R.string.courses,
                isSelected = MyAcademyFilterClassTypeModel.courses.rawValue == selectedId?.value
            ),

            FilterSelectorOption(
                id = Id(MyAcademyFilterClassTypeModel.courseClasses.rawValue),
                title = R.string.single_lessons,
                isSelected = MyAcademyFilterClassTypeModel.courseClasses.rawValue == selectedId?.value
            ),

            FilterSelectorOption(
                id = Id(MyAcademyFilterClassTypeModel.publicClasses.rawValue),
                title = R.string.my_academy_filter_class_type_public,
                isSelected = MyAcademyFilterClassTypeModel.publicClasses.rawValue == selectedId?.value
            ),
            FilterSelectorOption(
                id = Id(MyAcademyFilterClassTypeModel.privateClasses.rawValue),
                title = R.string.my_academy_filter_class_type_private,
                isSelected = MyAcademyFilterClassTypeModel.privateClasses.rawValue == selectedId?.value
            ),
            FilterSelectorOption(
                id = Id(MyAcademyFilterClassTypeModel.allClasses.rawValue),
                title = R.string.all_classes,
                isSelected = MyAcademyFilterClassTypeModel.allClasses.rawValue == selectedId?.value
            )
        )
        // Title and subtitle use my_academy_filter resources, while the date, sport and status
        // builders use my_bookings_filter ones.
        return FilterSelectorOptions(
            filterType = MyAcademyFilterTypeModel.classType,
            title = R.string.my_academy_filter_class_type_title,
            subtitle = R.string.my_academy_filter_class_type_description,
            options = options
        )
    }


    /**
     * Builds the list of options for the given identifier
     */
    fun buildOptions(
        selectorIdentifier: MyAcademyFilterTypeModel,
        selectedOptionId: Id?
    ): FilterSelectorOptions {
        // As a returned when over MyAcademyFilterTypeModel, the compiler requires a branch per
        // value, so a new filter type must get a builder here before this compiles.
        return when (selectorIdentifier) {
            // selectedOptionId is passed through unchanged, and each builder decides how null is
            // shown.
            MyAcademyFilterTypeModel.date -> buildDateOptions(selectedOptionId)
            MyAcademyFilterTypeModel.sport -> buildSportOptions(selectedOptionId)
            MyAcademyFilterTypeModel.classType -> buildClassTypeOptions(selectedOptionId)
            MyAcademyFilterTypeModel.status -> buildStatusOptions(selectedOptionId)
        }
    }
}
