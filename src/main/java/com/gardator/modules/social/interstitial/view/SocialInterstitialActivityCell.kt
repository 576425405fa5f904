/*
 * Renders one match result as a selectable list row. setItem copies the match's two teams into
 * matchTeamA and matchTeamB and fills each team's one or two player slots. It then shows the
 * winner marker and three set scores, styled by winner and loser. The separator between the teams
 * depends on whether the second-player rows are already shown or hidden, so setupTeamA and
 * setupTeamB must run before it. A checkbox reports toggles through matchSelectedCallback with the
 * match id, and configure with a selection flag sets the box while isBindingCheckBox keeps that
 * report silent.
 */
package com.gardator.modules.social.interstitial.view

import com.synedor.extensions.isHidden

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialInterstitialActivityCellBinding
import com.gardator.modules.social.feed.model.MatchResultItem
import com.gardator.modules.social.feed.model.MatchResultPostData
import com.gardator.modules.social.feed.model.MatchTeamItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.timeAgo

class SocialInterstitialActivityCell(view: View) : RecyclerViewCell<MatchResultPostData>(view) {

    private val binding = SocialInterstitialActivityCellBinding.bind(view)

    private val checkBox: CheckBox
        get() = binding.checkBox

    private val teamAFirstPlayerUserView: GardatorUserView
        get() = binding.resultAFirstPlayerAvatarView
    private val teamAFirstPlayerNameLabel: TextView
        get() = binding.resultAFirstPlayerNameTextView
    private val teamASecondPlayerView: LinearLayout
        get() = binding.resultASecondPlayerView
    private val teamASecondPlayerUserView: GardatorUserView
        get() = binding.resultASecondPlayerAvatarView
    private val teamASecondPlayerNameLabel: TextView
        get() = binding.resultASecondPlayerNameTextView
    private val teamsSeparator: View
        get() = binding.resultTeamsSeparator
    private val teamBFirstPlayerUserView: GardatorUserView
        get() = binding.resultBFirstPlayerAvatarView
    private val teamBFirstPlayerNameLabel: TextView
        get() = binding.resultBFirstPlayerNameTextView
    private val teamBSecondPlayerView: LinearLayout
        get() = binding.resultBSecondPlayerView
    private val teamBSecondPlayerUserView: GardatorUserView
        get() = binding.resultBSecondPlayerAvatarView
    private val teamBSecondPlayerNameLabel: TextView
        get() = binding.resultBSecondPlayerNameTextView
    private val resultsDate: TextView
        get() = binding.resultResultsDateLabel
    private val winnerIndicatorTeamA: ImageView
        get() = binding.resultTeamAWinnerIndicator
    private val resultsTeamASet1Score: TextView
        get() = binding.resultTeamASet1Score
    private val resultsTeamASet2Score: TextView
        get() = binding.resultTeamASet2Score
    private val resultsTeamASet3Score: TextView
        get() = binding.resultTeamASet3Score
    private val winnerIndicatorTeamB: ImageView
        get() = binding.resultTeamBWinnerIndicator
    private val resultsTeamBSet1Score: TextView
        get() = binding.resultTeamBSet1Score
    private val resultsTeamBSet2Score: TextView
        get() = binding.resultTeamBSet2Score
    private val resultsTeamBSet3Score: TextView
        get() = binding.resultTeamBSet3Score

    /**
     * Any toggle, on or off, passes only the bound item's matchId to the callback and ignores the
     * new checked value. Nothing is sent while no item is bound or while isBindingCheckBox is set.
     */
    init {
        checkBox.setOnCheckedChangeListener { _, _ ->
            if (isBindingCheckBox) return@setOnCheckedChangeListener
            val item = item ?: return@setOnCheckedChangeListener
            matchSelectedCallback?.invoke(item.matchId)
        }
    }

    /**
     * True only between the two checkbox writes in configure, so a checked state set by code is
     * not reported as a user selection.
     */
    private var isBindingCheckBox: Boolean = false
    var isMatchSelected: Boolean = true
    var matchSelectedCallback: ((String) -> Unit)? = null
    /**
     * Kept from the last setItem so that setupResults can compare the winner id against each
     * team's id.
     */
    var matchTeamA: MatchTeamItem? = null
    var matchTeamB: MatchTeamItem? = null

    override fun setItem(item: MatchResultPostData) {
        this.item = item

        // The label shows the location name, a middle dot and the relative match time, or only the
        // relative time when no location is given.
        if (item.locationName != null) {
            resultsDate.text = item.locationName + " · " + item.matchDate.timeAgo()
        } else {
            resultsDate.text = item.matchDate.timeAgo()
        }

        matchTeamA = item.matchTeamA
        matchTeamB = item.matchTeamB

        setupTeamA()
        setupTeamB()

        // Hide the separator when there is only one player for team A and B
        teamsSeparator.setHidden(teamASecondPlayerView.isHidden() && teamBSecondPlayerView.isHidden())

        setupResults(item.resultItem)
    }

    /**
     * Binds the item through the single-argument configure first, then applies isSelected to both
     * the selected and the checked state of the box.
     */
    fun configure(item: MatchResultPostData, isSelected: Boolean) {
        configure(item)
        // The checked state is applied with the checked-change listener above muted, so binding
        // does not report a change.
        checkBox.isSelected = isSelected
        isBindingCheckBox = true
        checkBox.isChecked = isSelected
        isBindingCheckBox = false
    }

    private fun setupTeamA() {
        // A null player list returns here without touching any team-A view, so those views keep
        // whatever a previous bind put in them.
        val teamPlayers = matchTeamA?.teamPlayers ?: return
        val firstPlayer = teamPlayers.firstOrNull()
        // A second slot is filled only when there are exactly two players. With one player, or
        // with three or more, the second row is hidden and only the first entry is shown.
        val secondPlayer = if (teamPlayers.size == 2) teamPlayers.lastOrNull() else null

        // With an empty list, firstPlayer is null, so the avatar gets a null id and an empty name,
        // and the name label is set to null.
        teamAFirstPlayerUserView.configure(
                userId = firstPlayer?.userId,
                userName = firstPlayer?.name ?: "",
                userImage = firstPlayer?.picture
        )
        teamAFirstPlayerNameLabel.text = firstPlayer?.name?.wordWrapping(maxCharsPerLine = 10)

        // The row is made visible again here because an earlier bind of a one-player team may have
        // hidden it.
        secondPlayer?.let {
            teamASecondPlayerUserView.configure(
                    userId = it.userId,
                    userName = it.name ?: "",
                    userImage = it.picture
            )
            teamASecondPlayerNameLabel.text = it.name?.wordWrapping(maxCharsPerLine = 10)
            teamASecondPlayerView.setHidden(false)
        } ?: run {
            teamASecondPlayerView.setHidden(true)
        }
    }

    private fun setupTeamB() {
        // Follows the same rules as setupTeamA: a null list returns early, and only exactly two
        // players fill the second row.
        val teamPlayers = matchTeamB?.teamPlayers ?: return
        val firstPlayer = teamPlayers.firstOrNull()
        val secondPlayer = if (teamPlayers.size == 2) teamPlayers.lastOrNull() else null

        teamBFirstPlayerUserView.configure(
                userId = firstPlayer?.userId,
                userName = firstPlayer?.name ?: "",
                userImage = firstPlayer?.picture
        )
        teamBFirstPlayerNameLabel.text = firstPlayer?.name?.wordWrapping(maxCharsPerLine = 10)

        secondPlayer?.let {
            teamBSecondPlayerUserView.configure(
                    userId = it.userId,
                    userName = it.name ?: "",
                    userImage = it.picture
            )
            teamBSecondPlayerNameLabel.text = it.name?.wordWrapping(maxCharsPerLine = 10)
            teamBSecondPlayerView.setHidden(false)
        } ?: run {
            teamBSecondPlayerView.setHidden(true)
        }
    }

    private fun setupResults(resultItem: MatchResultItem) {
        // The winner id is matched against team A first, so team A wins when both team ids are
        // equal. An id matching neither team hides both markers. INVISIBLE, rather than GONE,
        // keeps the markers' space in the layout.
        when (resultItem.matchWinnerId) {
            matchTeamA?.teamId -> {
                winnerIndicatorTeamA.visibility = View.VISIBLE
                winnerIndicatorTeamB.visibility = View.INVISIBLE
            }
            matchTeamB?.teamId -> {
                winnerIndicatorTeamA.visibility = View.INVISIBLE
                winnerIndicatorTeamB.visibility = View.VISIBLE
            }
            else -> {
                winnerIndicatorTeamA.visibility = View.INVISIBLE
                winnerIndicatorTeamB.visibility = View.INVISIBLE
            }
        }

        val teamAScoreViews = listOf(
                // Team A scores
                resultsTeamASet1Score,
                resultsTeamASet2Score,
                resultsTeamASet3Score
        )

        val teamBScoreViews = listOf(
                // Team B scores
                resultsTeamBSet1Score,
                resultsTeamBSet2Score,
                resultsTeamBSet3Score
        )

        // Exactly three sets are drawn, so both score lists need at least three entries. A set
        // without a score is a null entry and shows as a dash.
        for (index in 0 until 3) {
            updateScores(
                    teamAScoreViews[index],
                    resultItem.scoreTeamA[index],
                    teamBScoreViews[index],
                    resultItem.scoreTeamB[index]
            )
        }
    }

    private fun updateScores(
            teamAScoreView: TextView?,
            scoreA: Int?,
            teamBScoreView: TextView?,
            scoreB: Int?
    ) {
        teamAScoreView?.text = scoreA?.toString() ?: "-"
        teamBScoreView?.text = scoreB?.toString() ?: "-"
        // Without both scores the set cannot be compared, so the text styles of these views are
        // left unchanged.
        if (scoreA == null || scoreB == null) {
            return
        }

        when {
            // Team A wins
            scoreA > scoreB -> {
                // Example: with 6 to 3, team A's view gets score_text and team B's view gets
                // score_text_40.
                updateScoreStyle(winnerScoreView = teamAScoreView, loserScoreView = teamBScoreView)
            }
            // It's a tie
            scoreA == scoreB -> {
                // A tie passes no views, so neither score's style changes.
                updateScoreStyle(winnerScoreView = null, loserScoreView = null)
            }
            // Team B wins
            else -> {
                updateScoreStyle(winnerScoreView = teamBScoreView, loserScoreView = teamAScoreView)
            }
        }
    }

    /**
     * Either view may be null, in which case its style step is skipped.
     */
    private fun updateScoreStyle(winnerScoreView: TextView?, loserScoreView: TextView?) {
        winnerScoreView?.setTextAppearance(R.style.score_text)
        loserScoreView?.setTextAppearance(R.style.score_text_40)
    }
}
