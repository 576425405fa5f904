/*
 * Represents the tournament list state as loading, requiring login, or results grouped into
 * sections together with a flag saying whether the default coordinate was used.
 */
package com.gardator.modules.tournament.model

import com.gardator.common_utils.model.ItemGroup

sealed class TournamentListStatus {
    data object loading : TournamentListStatus()

    data object requiresLogin : TournamentListStatus()

    data class results(val sections: List<ItemGroup<TournamentListItem>>, val isDefaultCoordinate: Boolean) : TournamentListStatus()
}
