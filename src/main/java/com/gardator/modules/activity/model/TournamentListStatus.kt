/*
 * Represents a tournament list as exactly one of three states, so a when over it can cover every
 * case.
 */
package com.gardator.modules.activity.model

import com.gardator.general.model.ItemGroup
import com.gardator.modules.tournament.model.TournamentListItem

sealed class TournamentListStatus {
    /**
     * Carries the grouped items together with the isDefaultCoordinate flag.
     */
    data class results(val sections: List<ItemGroup<TournamentListItem>>, val isDefaultCoordinate: Boolean) : TournamentListStatus()
    /**
     * Data-free states are singletons.
     */
    object loading : TournamentListStatus()
    object requiresLogin : TournamentListStatus()
}
