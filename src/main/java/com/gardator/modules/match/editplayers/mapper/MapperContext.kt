/*
 * Holds the match, the viewing user and the permission flags, built once per map call and handed
 * to both slot handlers.
 */
package com.gardator.modules.match.editplayers.mapper

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User

data class MapperContext(
    val match: Match,
    val user: User,
    val canAddPlayers: Boolean,
    val canRemovePlayers: Boolean,
    val canSwapPlayers: Boolean,
    val isUserOwner: Boolean,
    val isUserPlayer: Boolean,
    val isLeveled: Boolean,
)
