/*
 * Lists the view states the league detail screen can enter: loading, error, the
 * section-to-fragment map, the selected section with its fragment, the loaded detail state, and
 * the tenant image.
 */
package com.gardator.modules.league.model

import androidx.fragment.app.Fragment
import com.gardator.mozart.architecture.mvi.ViewState

sealed class LeagueDetailLoadingState : ViewState {
    data class setSections(val sections: Map<LeagueDetailSection, Fragment>) : LeagueDetailLoadingState()
    data class setSelectedSection(val section: LeagueDetailSection, val view: Fragment) : LeagueDetailLoadingState()
    data class setState(val state: LeagueDetailState) : LeagueDetailLoadingState()
    /**
     * Both the image address and the placeholder resource id are nullable, so a renderer must cope
     * with either missing.
     */
    data class setTenantImage(val address: String?, val placeHolder: Int?) : LeagueDetailLoadingState()
    data object loading : LeagueDetailLoadingState()
    data object error : LeagueDetailLoadingState()
}
