/*
 * Contract a presenter uses to push filter state into its view: the location, the selected sport
 * with its gender choices, the day, the distance value with whether it can be edited, and the list
 * of distance choices.
 */
package com.gardator.modules.tournament.view

import com.gardator.modules.tournament.model.TournamentFilterGenderItem
import com.gardator.modules.tournament.model.TournamentFilterSportInfo
import com.synedor.core.IView

interface ITournamentFilterView : IView {
    fun showLocation(location: String)
    fun showSport(
        sportSelected: TournamentFilterSportInfo,
        genderOptions: List<TournamentFilterGenderItem>
    )
    fun showDay(day: String?)
    fun showDistance(value: String, editionEnabled: Boolean)
    fun showDistanceOptions(values: List<String>)
}
