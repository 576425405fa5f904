/*
 * Contract for the match filter screen: a presenter fills in the sport, location, distance
 * options, time preferences and resource filters. Each of these goes through its own setter, so
 * each section can be refreshed on its own.
 */
package com.gardator.modules.match.view

import com.gardator.general.model.ItemGroup
import com.gardator.modules.activity.model.MatchFilterSportInfo
import com.gardator.modules.match.model.MatchFilterResourceItem
import com.gardator.modules.match.model.MatchFilterTimeItem
import com.synedor.core.IView

interface IMatchFilterView : IView{
    fun setFilterData(sportSelected: MatchFilterSportInfo, location:String, userFiltered:Boolean)
    fun setDistanceOptions(values:List<String>)
    /**
     * editionEnabled defaults to true, so the distance stays editable unless a caller passes
     * false.
     */
    fun setSelectedDistance(value:String, editionEnabled:Boolean=true)
    fun setTimePreferences(preferences:List<ItemGroup<MatchFilterTimeItem>>, addEnabled:Boolean)
    fun setResourceFilters(items: List<ItemGroup<MatchFilterResourceItem>>)
}
