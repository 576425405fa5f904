/*
 * Contract for the home screen's three filter kinds. Each pairs a property holding the in-memory
 * value with a load method that restores it from storage.
 */
package com.gardator.modules.home.domain

import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.modules.home.model.HomeActivitiesFilter
import com.gardator.modules.home.model.HomeMatchesWizardFilter

interface IFiltersHandling {

    var matchesWizardFilter: HomeMatchesWizardFilter?
    fun loadWizardFilters(): HomeMatchesWizardFilter?

    var activitiesFilter: HomeActivitiesFilter?
    fun loadActivitiesFilters(): HomeActivitiesFilter?

    var lessonsFilter: LessonsListFilters?
    fun loadLessonsFilters(): LessonsListFilters?
}
