/*
 * Lists the actions the profile players section can emit, from subscription through loading to
 * hiding it or showing one chosen player.
 */
package com.gardator.modules.profile.profile.model.players

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfilePlayersAction : ViewAction {
  object subscribe : ProfilePlayersAction()
  object playersLoaded : ProfilePlayersAction()
  object unsubscribe : ProfilePlayersAction()
  object hideSection : ProfilePlayersAction()
  data class showPlayer(val player: ProfilePlayerItem) : ProfilePlayersAction()
}
