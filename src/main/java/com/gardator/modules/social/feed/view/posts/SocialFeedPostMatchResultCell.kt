/*
 * Binds a match-result post into a feed cell: two teams of up to two players each, a header with a
 * relative date and winner icon, three score columns, and a sport image. setItem first stores the
 * two teams in lateinit fields, then binds both teams' players, then the result. Player binding
 * decides whether each team's second player view is shown, and setItem reads that visibility
 * afterwards to decide the divider. Click listeners read onPlayerClick only when tapped, so it can
 * be assigned after binding. bindWithMediaWidth goes through the base bind, then sizes the cell to
 * the full screen width or a narrower content width.
 */
package com.gardator.modules.social.feed.view.posts

import com.synedor.extensions.isHidden

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.gardator.modules.social.databinding.SocialFeedPostMatchResultCellBinding
import com.gardator.modules.social.feed.model.MatchResultItem
import com.gardator.modules.social.feed.model.MatchResultPostData
import com.gardator.modules.social.feed.model.MatchSportItem
import com.gardator.modules.social.feed.model.MatchTeamItem
import com.synedor.R
import com.synedor.components.player.GardatorPlayerView
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getRelativeTime
import com.synedor.extensions.isHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setDrawable
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import java.util.Date

class SocialFeedPostMatchResultCell(view: View) :
    RecyclerViewCell<MatchResultPostData>(view) {

    /**
     * A winner id that equals neither team's id also yields DRAW, which hides both winner icons.
     */
    private enum class WinnerTeam { A, B, DRAW }

    private val binding: SocialFeedPostMatchResultCellBinding =
        SocialFeedPostMatchResultCellBinding.bind(view)

    /**
     * Width of the whole physical display in pixels, taken from system resources rather than from
     * the parent RecyclerView.
     */
    private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Screen width minus a 16dp margin; for example, if 16dp converts to 48px, a 1080px screen
     * gives 1032.
     */
    private val contentWidth: Int = screenWidth - 16.dpToPxInt()

    /**
     * The bind helpers and bindResult read these, so reading them before setItem has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var matchTeamA: MatchTeamItem
    lateinit var matchTeamB: MatchTeamItem

    /**
     * Receives the tapped player's userId; a null callback turns taps into no-ops.
     */
    var onPlayerClick: ((String) -> Unit)? = null

    override fun setItem(item: MatchResultPostData) {
        this.currentItem = item

        // Must be assigned before the three calls below, which read these fields.
        matchTeamA = item.matchTeamA
        matchTeamB = item.matchTeamB

        bindTeamAPlayers()
        bindTeamBPlayers()
        bindResult(item.matchDate, item.resultItem)

        // Without an image URL, the sport's own icon is shown
        val imageUrl = item.selectedImageUrl
        // Both a null and an empty URL take this branch.
        if (imageUrl.isNullOrEmpty()) {
            when (item.matchSport) {
                MatchSportItem.Padel ->
                    getSportIcon().setDrawable(Context.getDrawableCompat(R.drawable.ic_padel))

                MatchSportItem.Tennis ->
                    getSportIcon().setDrawable(Context.getDrawableCompat(R.drawable.ic_tennis))

                else -> getSportIcon().setImageFromUrlWithPlaceholderRes(imageUrl, R.drawable.image_placeholder)
            }
        } else {
            // A non-empty URL is loaded, with the placeholder drawable showing until it arrives.
            getSportIcon().setImageFromUrlWithPlaceholderRes(item.selectedImageUrl, R.drawable.image_placeholder)
        }

        // This relies on the player binds above having already set second-player visibility; a
        // missing view counts as not hidden, so the divider then stays visible.
        val playerATwoHidden = getTeamAPlayer2View()?.isHidden() ?: false
        val playerBTwoHidden = getTeamBPlayer2View()?.isHidden() ?: false
        getDividerView()?.setHidden(playerATwoHidden && playerBTwoHidden)
    }

    /**
     * updateLayoutParams requires itemView to already have layout params; hasMedia selects
     * contentWidth, otherwise the cell spans the whole screen.
     */
    fun bindWithMediaWidth(item: MatchResultPostData, hasMedia: Boolean) {
        bind(item, null)
        itemView.updateLayoutParams {
            width = if (hasMedia) contentWidth else screenWidth
        }
        itemView.requestLayout()
    }

    private fun bindTeamAPlayers() {
        val players = matchTeamA.teamPlayers
        val firstPlayer = players.firstOrNull()
        // A second player is shown only when the list has exactly two entries; with three or more,
        // only the first is shown. An empty list binds the first view with an empty name and "-"
        // as level.
        val secondPlayer = if (players.size == 2) players.lastOrNull() else null

        getTeamAPlayer1View()?.run {
            bind(
                userId = firstPlayer?.userId,
                name = firstPlayer?.name ?: "",
                image = firstPlayer?.picture,
                levelDescription = firstPlayer?.levelValue?.toPlainString() ?: "-"
            )
            // The listener is replaced on every bind, so a recycled cell never fires for a
            // previous item's player; it does nothing when userId is null.
            setOnClickListener { firstPlayer?.userId?.let { onPlayerClick?.invoke(it) } }
        }

        // Visibility is set in both branches because a recycled cell may carry the previous item's
        // hidden or shown state.
        if (secondPlayer != null) {
            getTeamAPlayer2View()?.run {
                bind(
                    userId = secondPlayer.userId,
                    name = secondPlayer.name ?: "",
                    image = secondPlayer.picture,
                    levelDescription = secondPlayer.levelValue?.toPlainString() ?: "-"
                )
                setOnClickListener { secondPlayer.userId?.let { onPlayerClick?.invoke(it) } }
            }
            getTeamAPlayer2View()?.setHidden(false)
        } else {
            getTeamAPlayer2View()?.setHidden(true)
        }
    }

    /**
     * Same rules as bindTeamAPlayers, applied to team B's views.
     */
    private fun bindTeamBPlayers() {
        val players = matchTeamB.teamPlayers
        val firstPlayer = players.firstOrNull()
        val secondPlayer = if (players.size == 2) players.lastOrNull() else null

        getTeamBPlayer1View()?.run {
            bind(
                userId = firstPlayer?.userId,
                name = firstPlayer?.name ?: "",
                image = firstPlayer?.picture,
                levelDescription = firstPlayer?.levelValue?.toPlainString() ?: "-"
            )
            setOnClickListener { firstPlayer?.userId?.let { onPlayerClick?.invoke(it) } }
        }

        if (secondPlayer != null) {
            getTeamBPlayer2View()?.run {
                bind(
                    userId = secondPlayer.userId,
                    name = secondPlayer.name ?: "",
                    image = secondPlayer.picture,
                    levelDescription = secondPlayer.levelValue?.toPlainString() ?: "-"
                )
                setOnClickListener { secondPlayer.userId?.let { onPlayerClick?.invoke(it) } }
            }
            getTeamBPlayer2View()?.setHidden(false)
        } else {
            getTeamBPlayer2View()?.setHidden(true)
        }
    }

    private fun bindResult(matchDate: Date, resultItem: MatchResultItem) {
        // The branches are checked in order, so if both teams had the same id, team A would be
        // chosen.
        val winner = when (resultItem.matchWinnerId) {
            matchTeamA.teamId -> WinnerTeam.A
            matchTeamB.teamId -> WinnerTeam.B
            else -> WinnerTeam.DRAW
        }

        // Header
        getDateView()?.text = matchDate.getRelativeTime()
        // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not shift
        // between winners.
        getTeamAWinnerIcon()?.visibility =
            if (winner == WinnerTeam.A) View.VISIBLE else View.INVISIBLE
        getTeamBWinnerIcon()?.visibility =
            if (winner == WinnerTeam.B) View.VISIBLE else View.INVISIBLE

        // Score bindings
        val teamAScoreViews: List<TextView?> = listOf(
            getTeamAScoreView0(),
            getTeamAScoreView1(),
            getTeamAScoreView2()
        )

        val teamBScoreViews: List<TextView?> = listOf(
            getTeamBScoreView0(),
            getTeamBScoreView1(),
            getTeamBScoreView2()
        )

        // Exactly three score columns are always filled. Missing sets show "-" and sets past the
        // third are ignored; e.g. A [6,4] and B [3,6] give columns 6–3, 4–6 and "-"–"-".
        for (idx in 0 until 3) {
            val scoreA = resultItem.scoreTeamA.getOrNull(idx)
            val scoreB = resultItem.scoreTeamB.getOrNull(idx)
            // Both lists always hold three entries, so indexing by idx cannot go out of bounds.
            val tvA = teamAScoreViews[idx]
            val tvB = teamBScoreViews[idx]

            bindScorePair(tvA, scoreA, tvB, scoreB)
        }
    }

    /** Renders a single score pair and colours it by winner. */
    private fun bindScorePair(
        teamAScoreView: TextView?,
        scoreA: Int?,
        teamBScoreView: TextView?,
        scoreB: Int?
    ) {
        // Each side's text is set independently, so one side can show a number while the other
        // shows "-".
        teamAScoreView?.text = scoreA?.toString() ?: "-"
        teamBScoreView?.text = scoreB?.toString() ?: "-"

        // Styling is applied only when both sides have a score.
        if (scoreA == null || scoreB == null) return

        // For example 6 vs 3 styles A as winner and B as loser; 4 vs 6 does the opposite; equal
        // scores pass nulls, so no style is applied.
        when {
            scoreA > scoreB -> highlightScores(
                winnerScoreView = teamAScoreView,
                loserScoreView = teamBScoreView
            )

            scoreA < scoreB -> highlightScores(
                winnerScoreView = teamBScoreView,
                loserScoreView = teamAScoreView
            )

            else -> highlightScores(winnerScoreView = null, loserScoreView = null)
        }
    }

    /**
     * Null views are skipped by the safe calls.
     */
    private fun highlightScores(winnerScoreView: TextView?, loserScoreView: TextView?) {
        winnerScoreView?.applyTextAppearance(R.style.WinnerScoreText)
        loserScoreView?.applyTextAppearance(R.style.LoserScoreText)
    }

    /**
     * Unlike the other accessors, this one is non-null, so the sport-image code above needs no
     * safe calls.
     */
    private fun getSportIcon(): ImageView = binding.resultImage

    private fun getTeamAWinnerIcon(): ImageView? = binding.resultPriceImage

    private fun getTeamBWinnerIcon(): ImageView? = binding.scoreTableLeagueImage

    private fun getDateView(): TextView? = binding.resultScoreTableTimeText

    // Score view accessors (team A 0/1/2, then team B 0/1/2)

    private fun getTeamAScoreView0(): TextView? = binding.resultPointsHomeTeamTitleText
    private fun getTeamAScoreView1(): TextView? = binding.resultLevelTitleText
    private fun getTeamAScoreView2(): TextView? = binding.resultSubtitleText
    private fun getTeamBScoreView0(): TextView? = binding.resultPointsAwayTeamTitleText
    private fun getTeamBScoreView1(): TextView? = binding.resultPointsSubtitleText
    private fun getTeamBScoreView2(): TextView? = binding.resultScoreTableStatusText

    /**
     * The player views come from included layouts whose binding properties are nullable; every
     * caller uses safe calls, so an absent view is skipped.
     */
    private fun getTeamAPlayer1View(): GardatorPlayerView? = binding.homePlayersPlayer1?.root
    private fun getTeamAPlayer2View(): GardatorPlayerView? = binding.homePlayersPlayer2?.root

    private fun getTeamBPlayer1View(): GardatorPlayerView? = binding.awayPlayersPlayer1?.root
    private fun getTeamBPlayer2View(): GardatorPlayerView? = binding.awayPlayersPlayer2?.root

    private fun getDividerView(): View? = binding.viewTableSeparator

}
