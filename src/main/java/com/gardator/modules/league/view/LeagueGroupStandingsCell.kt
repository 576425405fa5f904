/*
 * Binds one team's row in a standings RecyclerView. The init block creates the view binding, and
 * setItem writes the team's player names and numeric stats into that row's text views. Every view
 * is read through the nullable binding, so each write does nothing while the binding is absent.
 */
package com.gardator.modules.league.view

import android.view.View
import android.widget.TextView
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.league.databinding.LeagueGroupStandingsCellBinding
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueGroupStandingsTeamStatsItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell

internal class LeagueGroupStandingsCell(
  view: View,
) : RecyclerViewCell<LeagueGroupStandingsTeamStatsItem>(view) {
  /**
   * The setter drops null assignments, so after init binds the view, the binding cannot be
   * cleared.
   */
  private var binding: LeagueGroupStandingsCellBinding? = null
    set(value) {
      if (value == null) {
        return
      }
      field = value
    }

  private val goalsAgainstView: TextView?
    get() = binding?.goalsAgainstText

  private val playerNamesView: TextView?
    get() = binding?.teamText

  private val pointsView: TextView?
    get() = binding?.pointsText

  private val drawsView: TextView?
    get() = binding?.drawnText

  private val lossesView: TextView?
    get() = binding?.lostText

  private val goalsForView: TextView?
    get() = binding?.goalsForText

  private val playedView: TextView?
    get() = binding?.playedText

  private val winsView: TextView?
    get() = binding?.wonText

  private val rankView: TextView?
    get() = binding?.rankText

  private val ratingView: TextView?
    get() = binding?.extraText

  private val teamIdView: TextView?
    get() = binding?.formText

  private val teamNameView: TextView?
    get() = binding?.goalDiffText

  /**
   * Returns null when the player has no name. Otherwise it keeps the first 8 characters, so
   * "ABCDEFGHIJ" becomes "ABCDEFGH".
   */
  private fun formatPlayerName(player: LeagueDetailPlayerItem): String? =
      player.name?.take(8)

  override fun setItem(item: LeagueGroupStandingsTeamStatsItem) {
    // Shortened names are joined with " & ", so two players named "ABCDEFGHIJ" and "Kim" give
    // "ABCDEFGH & Kim".
    playerNamesView?.setText(item.team.players.mapNotNullCatching {
      formatPlayerName(it) }.joinWithSeparator(" & "))
    // Points go through formatDecimal, and every count below uses plain toString.
    ratingView?.setText(item.points.formatDecimal())
    playedView?.setText(item.matchesPlayed.toString())
    rankView?.setText(item.matchesWon.toString())
    winsView?.setText(item.matchesTied.toString())
    goalsForView?.setText(item.matchesLost.toString())
    goalsAgainstView?.setText(item.setsWon.toString())
    teamNameView?.setText(item.setsBalance.toString())
    teamIdView?.setText(item.setsLost.toString())
    lossesView?.setText(item.gamesWon.toString())
    drawsView?.setText(item.gamesBalance.toString())
    pointsView?.setText(item.gamesLost.toString())
  }

  init {
    // The binding field starts as null and gets its only value here, once per cell, before any
    // setItem call.
    binding = LeagueGroupStandingsCellBinding.bind(view)
  }
}
