/*
 * Contract for the league detail container: a tenant image address, a loading state, a map from
 * section to fragment, and the selected section with its fragment.
 */
package com.gardator.modules.league.view

import androidx.fragment.app.Fragment
import com.gardator.modules.league.model.LeagueDetailLoadingState
import com.gardator.modules.league.model.LeagueDetailSection
import com.synedor.core.IView

interface ILeagueDetailView : IView {
    fun setTenantImage(address: String)
    fun setState(state: LeagueDetailLoadingState)
    fun setSelectedSection(section: LeagueDetailSection, view: Fragment)
    fun setSections(sections: Map<LeagueDetailSection, Fragment>)
}
