/*
 * Holds the home screen's match wizard, activity and lesson filters and restores them from JSON
 * files in file storage. Each load method reads its file, parses it and records the result in
 * memory. Construction sets a default activity filter from the configured default sport.
 */
package com.gardator.modules.home.domain

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.home.model.HomeActivitiesFilter
import com.gardator.modules.home.model.HomeMatchesWizardFilter

class FiltersHandling(
    private val configurationService: IConfigurationService,
    private val fileStorage: IFileStorage,
) : IFiltersHandling {

    private val loadRadius = 30000
    private val matchWizardFiltersFileName = "match_wizard_filter.data"
    private val activityFilterFileName = "activity_list_public_filters.json"
    private val lessonsFiltersFileName = "lesson_list_public_filters.json"

    /**
     * Falls back to SportId.PADEL when the configuration has no default sport or that sport has no
     * id.
     */
    private var defaultSportId: SportId

    override var matchesWizardFilter: HomeMatchesWizardFilter? = null

    private var _activitiesFilter: HomeActivitiesFilter? = null
    override var activitiesFilter: HomeActivitiesFilter?

    override var lessonsFilter: LessonsListFilters? = null

    init {
        defaultSportId = configurationService.defaultSport?.id ?: SportId.PADEL
        // The backing field is always null at construction, so this starts as a fresh filter with
        // the default sport and a 30000 radius.
        activitiesFilter = _activitiesFilter ?: HomeActivitiesFilter(
            sportId = defaultSportId,
            radius = 30000
        )
    }

    /**
     * A missing or unparsed file gives null, and that null also overwrites any wizard filter held
     * in memory.
     */
    override fun loadWizardFilters(): HomeMatchesWizardFilter? {
        val bytes = fileStorage.readData(matchWizardFiltersFileName)
        return (
            bytes?.let(JSONTransformer(HomeMatchesWizardFilter::class.java)::transformObject)
            ).also { matchesWizardFilter = it }
    }

    /**
     * The parsed value goes only into the private _activitiesFilter and is returned; the public
     * activitiesFilter is not changed by this call.
     */
    override fun loadActivitiesFilters(): HomeActivitiesFilter? {
        val bytes = fileStorage.readData(activityFilterFileName)
        return (
            bytes?.let(JSONTransformer(HomeActivitiesFilter::class.java)::transformObject)
            ).also { _activitiesFilter = it }
    }

    /**
     * Like the wizard load, a null read result also clears the lessons filter held in memory.
     */
    override fun loadLessonsFilters(): LessonsListFilters? {
        val bytes = fileStorage.readData(lessonsFiltersFileName)
        return (
            bytes?.let(JSONTransformer(LessonsListFilters::class.java)::transformObject)
            ).also { lessonsFilter = it }
    }
}
