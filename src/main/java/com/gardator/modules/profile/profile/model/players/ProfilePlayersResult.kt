/*
 * Enumerates outcomes of handling players actions: a start, success with a section title and
 * player list, a failure, hiding, or an empty section.
 */
package com.gardator.modules.profile.profile.model.players

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfilePlayersResult : ActionResult {
  object started : ProfilePlayersResult()
  data class ended(
    val sectionTitle: String,
    val players: List<ProfilePlayerItem>
  ) : ProfilePlayersResult()

  data class error(val errorMessage: String?) : ProfilePlayersResult()
  object hidden : ProfilePlayersResult()
  /**
   * Unlike ended, this carries display text instead of a player list.
   */
  data class empty(
    val sectionTitle: String,
    val title: String,
    val message: String
  ) : ProfilePlayersResult()
}
