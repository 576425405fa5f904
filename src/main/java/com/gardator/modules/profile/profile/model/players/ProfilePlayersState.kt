/*
 * Describes what the players section shows, from loading to hidden; loaded and the other variants
 * after loading carry the same fields as the matching results, with loaded in place of ended.
 */
package com.gardator.modules.profile.profile.model.players

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfilePlayersState : ViewState {
  object loading : ProfilePlayersState()
  data class loaded(val sectionTitle: String, val players: List<ProfilePlayerItem>) : ProfilePlayersState()
  data class error(val errorMessage: String?) : ProfilePlayersState()
  object hidden : ProfilePlayersState()
  data class empty(val sectionTitle: String, val title: String, val message: String) : ProfilePlayersState()
}
