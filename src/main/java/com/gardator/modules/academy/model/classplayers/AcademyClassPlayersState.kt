/*
 * Immutable view state holding the avatar items shown for a class's players.
 */
package com.gardator.modules.academy.model.classplayers

import com.gardator.common_utils.views.PlayersCardAvatarViewItem
import com.gardator.mozart.architecture.mvi.ViewState

internal data class AcademyClassPlayersState(
    val players: List<PlayersCardAvatarViewItem>
) : ViewState
