/*
 * Display contract for the match filter screen, through which a presenter pushes the chosen sport
 * and location, time preferences, distance options and selection, and grouped resource filters.
 */
package com.gardator.modules.match.view.filter

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.activity.model.MatchFilterSportInfo
import com.gardator.modules.match.model.MatchFilterResourceItem
import com.gardator.modules.match.model.MatchFilterTimeItem
import com.synedor.core.IView

interface IMatchFilterView : IView {
    fun setFilterData(sportSelected: MatchFilterSportInfo?, location: String?, userFiltered: Boolean)
    /**
     * addEnabled decides whether another time preference can be added.
     */
    fun setTimePreferences(preferences: List<ItemGroup<MatchFilterTimeItem>>, addEnabled: Boolean)
    fun setDistanceOptions(values: List<String>)
    fun setSelectedDistance(value: String?, editionEnabled: Boolean)
    fun setResourceFilters(items: List<ItemGroup<MatchFilterResourceItem>>)
}
