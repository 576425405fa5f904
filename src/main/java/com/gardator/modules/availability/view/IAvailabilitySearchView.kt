/*
 * Contract that AvailabilitySearchFragment implements. A presenter drives the search screen's
 * mode, filter badge, locating indicator, summary chips, progress bar, warnings and sport list
 * through it.
 */
package com.gardator.modules.availability.view

import com.gardator.modules.availability.model.AvailabilitySearchMode
import com.gardator.modules.availability.model.AvailabilitySearchSportInfo
import com.gardator.modules.availability.model.AvailabilitySearhWarningState
import com.synedor.core.IView

interface IAvailabilitySearchView : IView {
    fun showMode(mode: AvailabilitySearchMode)
    fun setFilterCount(count: Int)
    fun setLocating(locating: Boolean, searchMode: AvailabilitySearchMode)
    /**
     * A null location combined with favorites and isCoordinateSearch both false is the "around me"
     * case.
     */
    fun setSearchSummary(day: String, timeFrom: String, timeTo: String, location: String?, favorites: Boolean, isCoordinateSearch: Boolean)
    /**
     * Progress is a fraction where 0 resets the bar and 1 shows it full.
     */
    fun setProgress(progress: Float)
    fun showWarnings(warningsState: AvailabilitySearhWarningState)
    fun setSports(sports: List<@JvmSuppressWildcards AvailabilitySearchSportInfo>)
}
