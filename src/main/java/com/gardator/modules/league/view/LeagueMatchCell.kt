/*
 * Binds one league match row of a recycler list to a LeagueMatchCellItem. The view binding is
 * created once at construction, and every view accessor reads through it. configure fills in the
 * two team rosters and then chooses a bottom panel: walkover, missing results, results call to
 * action, or results. It shows that panel by hiding the other panel containers. The owner supplies
 * uploadResult, which receives the match id when the results button is tapped, and set scores are
 * styled pair by pair so the higher score gets the stronger text style.
 */
package com.gardator.modules.league.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardator.foundation.extension.days
import com.gardator.foundation.extension.isYesterday
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.league.R
import com.gardator.modules.league.databinding.LeagueMatchCellViewBinding
import com.gardator.modules.league.model.LeagueMatchCellItem
import com.gardator.modules.league.model.LeagueMatchCellStatus
import com.gardator.modules.league.model.LeagueMatchTeamItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.formattedDate
import com.synedor.extensions.setStyle
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import java.util.Date

class LeagueMatchCell(private val view: View) : RecyclerViewCell<LeagueMatchCellItem>(view) {

    /**
     * Called only from the results button set up in showPendingResults. The click listener reads
     * this property at tap time, so a callback assigned after configure is still used, and a null
     * value makes the tap do nothing.
     */
    var uploadResult: ((matchId: String) -> Unit)? = null

    private var binding: LeagueMatchCellViewBinding? = null
    /**
     * A null argument returns before the assignment, so this setter can fill the binding but never
     * clear it.
     */
    private fun setBinding(value: LeagueMatchCellViewBinding?) {
        binding = value ?: return
    }

    /**
     * These accessors read the view from the binding on every access instead of caching it, and
     * each returns null while the binding is null, which is why every use below goes through a
     * safe call.
     */
    private val teamAFirstPlayerUserView: GardatorUserView?
        get() = binding?.leagueMatchCellAFirstPlayerAvatarView

    private val teamAFirstPlayerNameLabel: TextView?
        get() = binding?.leagueMatchCellAFirstPlayerNameTextView

    private val teamAFirstPlayerLevelLabel: TextView?
        get() = binding?.leagueMatchCellAFirstPlayerLevelTextView

    private val teamASecondPlayerView: LinearLayout?
        get() = binding?.leagueMatchCellASecondPlayerView

    private val teamASecondPlayerUserView: GardatorUserView?
        get() = binding?.leagueMatchCellASecondPlayerAvatarView

    private val teamASecondPlayerNameLabel: TextView?
        get() = binding?.leagueMatchCellASecondPlayerNameTextView

    private val teamASecondPlayerLevelLabel: TextView?
        get() = binding?.leagueMatchCellASecondPlayerLevelTextView

    private val teamsSeparator: View?
        get() = binding?.leagueMatchCellTeamsSeparator

    private val teamBFirstPlayerUserView: GardatorUserView?
        get() = binding?.leagueMatchCellBFirstPlayerAvatarView

    private val teamBFirstPlayerNameLabel: TextView?
        get() = binding?.leagueMatchCellBFirstPlayerNameTextView

    private val teamBFirstPlayerLevelLabel: TextView?
        get() = binding?.leagueMatchCellBFirstPlayerLevelTextView

    private val teamBSecondPlayerView: LinearLayout?
        get() = binding?.leagueMatchCellBSecondPlayerView

    private val teamBSecondPlayerUserView: GardatorUserView?
        get() = binding?.leagueMatchCellBSecondPlayerAvatarView

    private val teamBSecondPlayerNameLabel: TextView?
        get() = binding?.leagueMatchCellBSecondPlayerNameTextView

    private val teamBSecondPlayerLevelLabel: TextView?
        get() = binding?.leagueMatchCellBSecondPlayerLevelTextView

    private val resultsContainer: ConstraintLayout?
        get() = binding?.leagueMatchCellResultsContainer

    private val resultsDate: TextView?
        get() = binding?.leagueMatchCellResultsDateLabel

    private val resultsTeamASet1Score: TextView?
        get() = binding?.leagueMatchCellTeamASet1Score

    private val resultsTeamASet2Score: TextView?
        get() = binding?.leagueMatchCellTeamASet2Score

    private val resultsTeamASet3Score: TextView?
        get() = binding?.leagueMatchCellTeamASet3Score

    private val resultsTeamBSet1Score: TextView?
        get() = binding?.leagueMatchCellTeamBSet1Score

    private val resultsTeamBSet2Score: TextView?
        get() = binding?.leagueMatchCellTeamBSet2Score

    private val resultsTeamBSet3Score: TextView?
        get() = binding?.leagueMatchCellTeamBSet3Score

    private val winnerIndicatorTeamA: ImageView?
        get() = binding?.leagueMatchCellTeamAWinnerIndicator

    private val winnerIndicatorTeamB: ImageView?
        get() = binding?.leagueMatchCellTeamBWinnerIndicator

    private val resultsCTAContainer: ConstraintLayout?
        get() = binding?.leagueMatchCellResultCtaContainer

    private val resultsCTADatePlayedLabel: TextView?
        get() = binding?.leagueMatchCellResultCtaDatePlayed

    private val resultsCTAButton: Button?
        get() = binding?.leagueMatchCellResultCtaButton

    private val resultsCTANotificationBadge: ImageView?
        get() = binding?.leagueMatchCellCardviewNotificationDot

    private val missingResultsContainer: ConstraintLayout?
        get() = binding?.leagueMatchCellMissingResultsContainer

    private val missingResultsDatePlayedLabel: TextView?
        get() = binding?.leagueMatchCellMissingResultsDatePlayed

    private val walkoversContainer: ConstraintLayout?
        get() = binding?.leagueMatchCellWalkoversContainer

    private val walkoverDatePlayedLabel: TextView?
        get() = binding?.leagueMatchCellWalkoverDatePlayed

    private val walkoverTeamA: ConstraintLayout?
        get() = binding?.leagueMatchCellWalkoverTeamA

    private val walkoverTeamALabelLL: LinearLayout?
        get() = binding?.leagueMatchCellWalkoverTeamALl

    private val walkoverTeamAWinner: ImageView?
        get() = binding?.leagueMatchCellWalkoverTeamAWinner

    private val walkoverTeamB: ConstraintLayout?
        get() = binding?.leagueMatchCellWalkoverTeamB

    private val walkoverTeamBLabelLL: LinearLayout?
        get() = binding?.leagueMatchCellWalkoverTeamBLl

    private val walkoverTeamBWinner: ImageView?
        get() = binding?.leagueMatchCellWalkoverTeamBWinner

    private val walkoverSeparator: View?
        get() = binding?.leagueMatchCellWalkoverSeparator

    private val doubleWalkoverContainer: ConstraintLayout?
        get() = binding?.leagueMatchCellDoubleWalkover

    /**
     * Binding happens once here, so a cell that is configured again for another item keeps the
     * same views, and every show method must set visibility explicitly rather than rely on
     * defaults.
     */
    init {
        setBinding(LeagueMatchCellViewBinding.bind(view))
    }

    /**
     * The order matters: the team setups must run before the separator check because that check
     * reads the second-player visibility they set, and panel selection comes last.
     */
    override fun configure(item: LeagueMatchCellItem) {
        setItem(item)

        setupTeamA(item.teamA)
        setupTeamB(item.teamB)

        // Separator is hidden when neither team has a partner

        teamsSeparator?.setHidden(false)
        // The separator is shown first and hidden again only when both second-player rows are
        // hidden. With singles on both sides it ends up hidden, and with two players on either
        // side it stays visible.
        if (teamASecondPlayerView?.isHidden == true) {
            if (teamBSecondPlayerView?.isHidden == true) {
                teamsSeparator?.setHidden(true)
            }
        }

        // A walkover takes precedence over the match status: a team counts as walked over when its
        // id appears in walkoverList, whatever the status says.
        val teamAWalkover = item.walkoverList.contains(item.teamA.id)
        val teamBWalkover = item.walkoverList.contains(item.teamB.id)

        if (teamAWalkover || teamBWalkover) {
            showWalkovers(item.matchDate, teamAWalkover, teamBWalkover)
        } else { // Normal result / not played match logic
            when (item.status) {
                LeagueMatchCellStatus.pending -> showAsPendingMatch(item, false)
                LeagueMatchCellStatus.resultsPending -> showPendingResults(item)
                LeagueMatchCellStatus.results -> showResults(item)
                // An expired match with a recorded result is shown like a finished one. Without a
                // result it falls back to the missing-results panel, using the expired date
                // wording.
                LeagueMatchCellStatus.expired -> {
                    if (item.matchResult != null) {
                        showResults(item)
                    } else {
                        showAsPendingMatch(item, true)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Reads the first player with firstOrNull and takes a second player only when the list holds
     * exactly two entries. With three players the second row is hidden, and with an empty list the
     * first avatar gets a null id and an empty name while the level shows an em dash.
     */
    private fun setupTeamA(teamA: LeagueMatchTeamItem) {
        val firstPlayerTeamA = teamA.players.firstOrNull()
        val secondPlayerTeamA = if (teamA.players.size == 2) teamA.players.last() else null
        teamAFirstPlayerUserView?.configure(
            firstPlayerTeamA?.userId,
            firstPlayerTeamA?.name ?: "",
            firstPlayerTeamA?.picture
        )
        teamAFirstPlayerNameLabel?.text = firstPlayerTeamA?.name?.wordWrapping(10)
        teamAFirstPlayerLevelLabel?.text = firstPlayerTeamA?.levelValue?.toPlainString() ?: "—"

        // Both branches set visibility explicitly, so a team that had a partner in the previous
        // binding does not keep showing that partner's row.
        secondPlayerTeamA?.let {
            teamASecondPlayerUserView?.configure(
                it.userId,
                it.name ?: "",
                it.picture
            )
            teamASecondPlayerNameLabel?.text = it.name?.wordWrapping(10)
            teamASecondPlayerLevelLabel?.text = it.levelValue?.toPlainString() ?: "—"
            teamASecondPlayerView?.setHidden(false)
        } ?: run {
            teamASecondPlayerView?.setHidden(true)
        }
    }

    /**
     * Mirrors setupTeamA for the B side, including the exactly-two-players rule and the em dash
     * for a null level, so the two must be changed together.
     */
    private fun setupTeamB(teamB: LeagueMatchTeamItem) {
        val firstPlayerTeamB = teamB.players.firstOrNull()
        val secondPlayerTeamB = if (teamB.players.size == 2) teamB.players.last() else null
        teamBFirstPlayerUserView?.configure(
            firstPlayerTeamB?.userId,
            firstPlayerTeamB?.name ?: "",
            firstPlayerTeamB?.picture
        )
        teamBFirstPlayerNameLabel?.text = firstPlayerTeamB?.name?.wordWrapping(10)
        teamBFirstPlayerLevelLabel?.text = firstPlayerTeamB?.levelValue?.toPlainString() ?: "—"

        secondPlayerTeamB?.let {
            teamBSecondPlayerUserView?.configure(
                it.userId,
                it.name ?: "",
                it.picture
            )
            teamBSecondPlayerNameLabel?.text = it.name?.wordWrapping(10)
            teamBSecondPlayerLevelLabel?.text = it.levelValue?.toPlainString() ?: "—"
            teamBSecondPlayerView?.setHidden(false)
        } ?: run {
            teamBSecondPlayerView?.setHidden(true)
        }
    }

    /**
     * Hides every other panel and shows the walkover panel. The date line reads the yesterday
     * string when isYesterday holds; otherwise it formats the date with both day and time.
     */
    private fun showWalkovers(matchDate: Date, teamAWalkover: Boolean, teamBWalkover: Boolean) {
        resultsContainer?.setHidden(true)
        resultsCTAContainer?.setHidden(true)
        resultsCTANotificationBadge?.setHidden(true)
        missingResultsContainer?.setHidden(true)
        walkoversContainer?.setHidden(false)

        if (matchDate.isYesterday()) {
            walkoverDatePlayedLabel?.text =
                Context.getString2(R.string.league_match_cta_date_played_yesterday)
        } else {
            walkoverDatePlayedLabel?.text =
                Context.getFormattedString(R.string.league_match_cta_date_played, matchDate.formattedDate("dd/MM/yyyy | HH:mm"))
        }

        // When both teams walked over, the per-team rows and their separator give way to the
        // single double-walkover container.
        if (teamAWalkover && teamBWalkover) {
            walkoverTeamA?.setHidden(true)
            walkoverTeamB?.setHidden(true)
            walkoverSeparator?.setHidden(true)
            doubleWalkoverContainer?.setHidden(false)
        } else {
            doubleWalkoverContainer?.setHidden(true)
            walkoverSeparator?.setHidden(false)
            walkoverTeamA?.setHidden(false)
            walkoverTeamB?.setHidden(false)
            // In a single walkover the walked-over team shows its label and the other team shows
            // its winner icon. For example, if A walked over and B did not, A's label and B's
            // winner icon are visible, while A's winner icon and B's label are hidden.
            walkoverTeamALabelLL?.setHidden(!teamAWalkover)
            walkoverTeamAWinner?.setHidden(teamAWalkover)
            walkoverTeamBLabelLL?.setHidden(!teamBWalkover)
            walkoverTeamBWinner?.setHidden(teamBWalkover)
        }
    }

    /**
     * Shows the missing-results panel and hides the rest. Only the date text depends on isExpired.
     */
    private fun showAsPendingMatch(leagueMatchCellItem: LeagueMatchCellItem, isExpired: Boolean) {
        resultsContainer?.setHidden(true)
        resultsCTAContainer?.setHidden(true)
        resultsCTANotificationBadge?.setHidden(true)
        walkoversContainer?.setHidden(true)
        missingResultsContainer?.setHidden(false)
        // A non-expired match shows the plain date and time. An expired one shows the yesterday
        // string, or the date-played template filled with a weekday-and-day pattern.
        if (!isExpired) {
            missingResultsDatePlayedLabel?.text = leagueMatchCellItem.matchDate.formattedDate("dd/MM/yyyy | HH:mm")
        } else if (isExpired) {
            if (leagueMatchCellItem.matchDate.isYesterday()) {
                missingResultsDatePlayedLabel?.text =
                    Context.getString2(R.string.league_match_cta_date_played_yesterday)
            } else {
                missingResultsDatePlayedLabel?.text =
                    Context.getFormattedString(R.string.league_match_cta_date_played, leagueMatchCellItem.matchDate.formattedDate("EE dd | HH:mm"))
            }
        }
    }

    /**
     * Only a player in the match gets the results call to action with its notification dot; anyone
     * else sees the expired missing-results panel instead.
     */
    private fun showPendingResults(leagueMatchCellItem: LeagueMatchCellItem) {
        if (leagueMatchCellItem.userIsPlayer) {
            resultsContainer?.setHidden(true)
            missingResultsContainer?.setHidden(true)
            walkoversContainer?.setHidden(true)
            resultsCTAContainer?.setHidden(false)
            resultsCTANotificationBadge?.setHidden(false)
            if (leagueMatchCellItem.matchDate.isYesterday()) {
                resultsCTADatePlayedLabel?.text =
                    Context.getString2(R.string.league_match_cta_date_played_yesterday)
            } else {
                resultsCTADatePlayedLabel?.text =
                    Context.getFormattedString(R.string.league_match_cta_date_played, leagueMatchCellItem.matchDate.formattedDate("dd/MM/yyyy"))
            }
            // The listener is replaced on every bind so that it captures the current item's
            // matchId and not one from an earlier item shown in this cell.
            resultsCTAButton?.setOnClickListener {
                uploadResult?.invoke(leagueMatchCellItem.matchId)
            }
        } else {
            showAsPendingMatch(leagueMatchCellItem, true)
        }
    }

    private fun showResults(leagueMatchCellItem: LeagueMatchCellItem) {
        // With no match result this returns before touching any panel visibility, so the panels
        // stay as they were.
        val matchResult = leagueMatchCellItem.matchResult ?: return
        val matchDate = leagueMatchCellItem.matchDate
        val winnerId = matchResult.matchWinnerId

        // The winner is found by comparing matchWinnerId with each team's id. Any other value,
        // including one that matches neither team, counts as DRAW and leaves both indicators
        // invisible.
        val winner: WinnerTeam = when {
            winnerId == leagueMatchCellItem.teamA.id -> WinnerTeam.A
            winnerId == leagueMatchCellItem.teamB.id -> WinnerTeam.B
            else -> WinnerTeam.DRAW
        }

        resultsCTAContainer?.setHidden(true)
        missingResultsContainer?.setHidden(true)
        walkoversContainer?.setHidden(true)
        resultsCTANotificationBadge?.setHidden(true)
        resultsContainer?.setHidden(false)
        // The template is filled with the value of matchDate.days, computed against the current
        // time and converted to text.
        resultsDate?.text = Context.getFormattedString(R.string.league_match_date_played, matchDate.days(Date()).toString())
        // INVISIBLE rather than GONE keeps the indicator's space, so the layout stays the same
        // whichever team won.
        winnerIndicatorTeamA?.visibility = if (winner == WinnerTeam.A) View.VISIBLE else View.INVISIBLE
        winnerIndicatorTeamB?.visibility = if (winner == WinnerTeam.B) View.VISIBLE else View.INVISIBLE

        val teamASetScores = listOf(resultsTeamASet1Score, resultsTeamASet2Score, resultsTeamASet3Score)
        val teamBSetScores = listOf(resultsTeamBSet1Score, resultsTeamBSet2Score, resultsTeamBSet3Score)

        // Always fills three set columns. getOrNull turns missing sets into null, so with team A
        // scores [6, 4] and team B scores [3, 6] the third set shows "-" for both teams.
        for (i in 0..2) {
            updateScores(
                teamASetScores[i],
                matchResult.scoreTeamA.getOrNull(i),
                teamBSetScores[i],
                matchResult.scoreTeamB.getOrNull(i),
            )
        }
    }

    /**
     * Writes both texts first, using "-" for a null score, and styles them only when both scores
     * exist. For 6 against 3 the A view gets score_text and the B view gets score_text_40.
     */
    private fun updateScores(
        teamAScoreView: TextView?,
        scoreA: Int?,
        teamBScoreView: TextView?,
        scoreB: Int?
    ) {
        teamAScoreView?.text = scoreA?.toString() ?: "-"
        teamBScoreView?.text = scoreB?.toString() ?: "-"

        if (scoreA == null || scoreB == null) return

        when {
            scoreA > scoreB -> updateScoreStyle(teamAScoreView, teamBScoreView)
            // For a tie both arguments are null, so updateScoreStyle applies no style.
            scoreA == scoreB -> updateScoreStyle(null, null)
            else -> updateScoreStyle(teamBScoreView, teamAScoreView)
        }
    }

    /**
     * The safe calls mean a null view skips its style, which is how a tie leaves both views
     * untouched.
     */
    private fun updateScoreStyle(winnerScoreView: TextView?, loserScoreView: TextView?) {
        winnerScoreView?.setStyle(R.style.score_text)
        loserScoreView?.setStyle(R.style.score_text_40)
    }

    /**
     * Used only inside showResults to decide which winner indicator is visible; DRAW hides both.
     */
    private enum class WinnerTeam {
        A, B, DRAW
    }
}
