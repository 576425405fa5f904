/*
 * Shows one social match result as a card with two teams of one or two players, a date, winner
 * markers and three set-score fields per team, and collects any scores typed into those fields.
 * setItem drives the binding: it fills both team rows, then setupResults writes the scores and
 * picks edit or view-only mode from the result status, then it picks the background and the
 * separator. Score edits flow out through onScoreUpdated while the user types, and
 * getInsertedScores reads the current field text back into copies of the item's score entries.
 * Text watchers and saved key listeners are kept per field so that rebinding the same view does
 * not stack listeners or lose the ability to edit.
 */
package com.gardator.modules.match.view.cell

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchSocialAddResultCellBinding
import com.gardator.modules.match.view.edit.MatchSocialResultStatusItem
import com.gardator.modules.match.view.edit.MatchSocialTeamScoreItem
import com.gardator.modules.match.view.edit.MatchSocialTeamScoreUserItem
import com.gardator.modules.match.view.edit.MatchSportItem
import com.gardator.modules.match.view.edit.SocialAddResultCellItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.timeAgo
import java.util.Date

class MatchSocialAddResultCell : LinearLayout,
    ConfigurableView<SocialAddResultCellItem> {
    companion object : ConfigurableViewProvider<SocialAddResultCellItem, MatchSocialAddResultCell>(
        MatchSocialAddResultCell::class.java
    )

    /**
     * The setter ignores null, so once the constructor has inflated the layout the binding stays
     * set and the view getters below only return null if inflation never ran.
     */
    private var binding: MatchSocialAddResultCellBinding? = null
        set(value) {
            if (value == null) return
            field = value
        }

    /**
     * The last item passed to setItem; getInsertedScores returns null until one is set.
     */
    var item: SocialAddResultCellItem? = null

    /**
     * Called with the team's score entry, the set index (0 to 2) and the parsed number, or null
     * when the field text is not an integer.
     */
    var onScoreUpdated: ((MatchSocialTeamScoreItem, Int, Int?) -> Unit)? = null

    var playerAvatarTapped: ((String) -> Unit)? = null

    /**
     * Watchers currently attached to the score fields, kept so setupResults can detach them all
     * before the next bind.
     */
    private val scoreWatchers = mutableListOf<Pair<EditText, TextWatcher>>()

    /**
     * Key listener each field had before it was made read-only, so enableScoreEditing can hand it
     * back after disableScoreEditing cleared it.
     */
    private val scoreKeyListeners = mutableMapOf<EditText, KeyListener>()

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private val backgroundView: ImageView
        get() = binding?.socialAddResultBackgroundView as ImageView

    private val teamAFirstPlayerUserView
        get() = binding?.socialAddResultAFirstPlayerAvatarView

    private val teamAFirstPlayerNameLabel
        get() = binding?.socialAddResultAFirstPlayerNameTextView

    private val teamAFirstPlayerLevelLabel
        get() = binding?.socialAddResultAFirstPlayerLevelTextView

    private val teamASecondPlayerView
        get() = binding?.socialAddResultASecondPlayerView

    private val teamASecondPlayerUserView
        get() = binding?.socialAddResultASecondPlayerAvatarView

    private val teamASecondPlayerNameLabel
        get() = binding?.socialAddResultASecondPlayerNameTextView

    private val teamASecondPlayerLevelLabel
        get() = binding?.socialAddResultASecondPlayerLevelTextView

    private val teamsSeparator
        get() = binding?.socialAddResultTeamsSeparator

    private val teamBFirstPlayerUserView
        get() = binding?.socialAddResultBFirstPlayerAvatarView

    private val teamBFirstPlayerNameLabel
        get() = binding?.socialAddResultBFirstPlayerNameTextView

    private val teamBFirstPlayerLevelLabel
        get() = binding?.socialAddResultBFirstPlayerLevelTextView

    private val teamBSecondPlayerView
        get() = binding?.socialAddResultBSecondPlayerView

    private val teamBSecondPlayerUserView
        get() = binding?.socialAddResultBSecondPlayerAvatarView

    private val teamBSecondPlayerNameLabel
        get() = binding?.socialAddResultBSecondPlayerNameTextView

    private val teamBSecondPlayerLevelLabel
        get() = binding?.socialAddResultBSecondPlayerLevelTextView

    private val resultsDate
        get() = binding?.socialAddResultResultsDateLabel

    val resultsTeamASet1Score
        get() = binding?.socialAddResultTeamASet1Score

    val resultsTeamASet2Score
        get() = binding?.socialAddResultTeamASet2Score

    val resultsTeamASet3Score
        get() = binding?.socialAddResultTeamASet3Score

    val resultsTeamBSet1Score
        get() = binding?.socialAddResultTeamBSet1Score

    val resultsTeamBSet2Score
        get() = binding?.socialAddResultTeamBSet2Score

    val resultsTeamBSet3Score
        get() = binding?.socialAddResultTeamBSet3Score

    private val winnerIndicatorTeamA
        get() = binding?.socialAddResultTeamAWinnerIndicator

    private val winnerIndicatorTeamB
        get() = binding?.socialAddResultTeamBWinnerIndicator

    /**
     * Set 1 to 3 fields in index order; that order is what updateScores and getInsertedScores use
     * to match a field with a set position.
     */
    var teamAScoreViews : List<EditText?>
    var teamBScoreViews : List<EditText?>


    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The binding must exist before the two lists are built, because the score getters read
        // from it and would otherwise give nulls.
        binding = MatchSocialAddResultCellBinding.inflate(LayoutInflater.from(context), this, true)
        teamAScoreViews = listOf(resultsTeamASet1Score, resultsTeamASet2Score, resultsTeamASet3Score)
        teamBScoreViews = listOf(resultsTeamBSet1Score, resultsTeamBSet2Score, resultsTeamBSet3Score)

    }


    /**
     * Team A is the first score entry and team B the second; a missing entry leaves that row with
     * no players, though setupResults still needs both entries.
     */
    override fun setItem(item: SocialAddResultCellItem) {
        this.item = item

        val teamAPlayers = item.scores.getOrNull(0)?.users ?: emptyList()
        setupTeamA(teamAPlayers)

        val teamBPlayers = item.scores.getOrNull(1)?.users ?: emptyList()
        setupTeamB(teamBPlayers)

        setupResults(
            item.matchDate,
            item.scores,
            item.resultStatus
        )

        // An empty image falls back to the sport's default background
        item.scoreBackgroundImage?.takeIf { it.isEmpty() }?.also {
            when (item.matchSport) {
                MatchSportItem.Padel -> backgroundView.setImage(
                    com.synedor.utils.Context.getDrawableCompat(R.drawable.community_match_bg_padel)
                )
                MatchSportItem.Tennis -> backgroundView.setImage(
                    com.synedor.utils.Context.getDrawableCompat(R.drawable.community_match_bg_tennis)
                )
                else -> backgroundView.setImage(imageUrl = it, R.drawable.illustration_placeholder)
            }
        } ?: run {
            backgroundView.setImage(
                imageUrl = item.scoreBackgroundImage,
                R.drawable.illustration_placeholder
            )
        }

        // Runs after both team setups, since it reads the second-player visibility they just set;
        // the separator is hidden only when both teams have a single player.
        teamsSeparator?.setHidden(false)
        if (teamASecondPlayerView?.isHidden() == true && teamBSecondPlayerView?.isHidden() == true) {
            teamsSeparator?.setHidden(true)
        }
    }

    private fun setupTeamA(teamAPlayers: List<MatchSocialTeamScoreUserItem>) {
        val firstPlayer = teamAPlayers.firstOrNull()
        // A second player is shown only when the list has exactly two entries; with three or more
        // only the first is used.
        val secondPlayer = teamAPlayers.takeIf { it.size == 2 }?.last()

        teamAFirstPlayerUserView?.apply {
            configure(userId = firstPlayer?.id, name = firstPlayer?.name ?: "", avatar = firstPlayer?.picture)
            // Taps do nothing when the player or its id is missing, or when no playerAvatarTapped
            // callback is set at tap time.
            setOnClickListener { firstPlayer?.id?.also(playerAvatarTapped ?: return@setOnClickListener) }
        }

        teamAFirstPlayerNameLabel?.text = firstPlayer?.name?.wordWrapping(10)
        teamAFirstPlayerLevelLabel?.apply {
            text = firstPlayer?.levelDescription
            // With no first player the level line is hidden while the avatar is still configured
            // with an empty name.
            setHidden(firstPlayer == null)
        }

        secondPlayer
            ?.also {
                teamASecondPlayerUserView?.apply {
                    configure(userId = it.id, name = it.name, avatar = it.picture)
                    setOnClickListener { secondPlayer.id?.also(playerAvatarTapped ?: return@setOnClickListener) }
                }

                teamASecondPlayerNameLabel?.text = it.name.wordWrapping(10)
                teamASecondPlayerLevelLabel?.text = it.levelDescription
                teamASecondPlayerView?.setHidden(false)
                // Leaves the method so the hide step below runs only when there is no second
                // player.
                return
            }

        teamASecondPlayerView?.setHidden(true)
    }

    private fun setupTeamB(teamBPlayers: List<MatchSocialTeamScoreUserItem>) {
        val firstPlayer = teamBPlayers.firstOrNull()
        val secondPlayer = teamBPlayers.takeIf { it.size == 2 }?.last()

        teamBFirstPlayerUserView?.apply {
            configure(userId = firstPlayer?.id, name = firstPlayer?.name ?: "", avatar = firstPlayer?.picture)
            setOnClickListener { firstPlayer?.id?.also(playerAvatarTapped ?: return@setOnClickListener) }
        }

        teamBFirstPlayerNameLabel?.text = firstPlayer?.name?.wordWrapping(10)
        teamBFirstPlayerLevelLabel?.apply {
            text = firstPlayer?.levelDescription
            setHidden(firstPlayer == null)
        }

        secondPlayer
            ?.also {
                teamBSecondPlayerUserView?.apply {
                    configure(userId = it.id, name = it.name, avatar = it.picture)
                    setOnClickListener { secondPlayer.id?.also(playerAvatarTapped ?: return@setOnClickListener) }
                }

                teamBSecondPlayerNameLabel?.text = it.name.wordWrapping(10)
                teamBSecondPlayerLevelLabel?.text = it.levelDescription
                teamBSecondPlayerView?.setHidden(false)
                // Same early exit as team A: the second-player view is hidden only when the list
                // did not have exactly two players.
                return
            }
        teamBSecondPlayerView?.setHidden(true)
    }

    private fun setupResults(
        matchDate: Date,
        scores: List<MatchSocialTeamScoreItem>,
        resultStatus: MatchSocialResultStatusItem
    ) {
        resultsDate?.text = matchDate.timeAgo()
        // Both entries must exist; a list shorter than two throws here.
        val teamAScore = scores[0]
        val teamBScore = scores[1]
        // INVISIBLE rather than GONE keeps the indicator's space, so both rows stay aligned
        // whether or not a team won.
        winnerIndicatorTeamA?.visibility = if (teamAScore.winner) View.VISIBLE else View.INVISIBLE
        winnerIndicatorTeamB?.visibility = if (teamBScore.winner) View.VISIBLE else View.INVISIBLE

        val isEditableResult = resultStatus != MatchSocialResultStatusItem.viewOnly

        // Old watchers come off before the fields are rewritten, so setText during rebinding does
        // not report stale values through onScoreUpdated; new ones are added only after all text
        // is set.
        scoreWatchers.forEach { (editText, watcher) -> editText.removeTextChangedListener(watcher) }
        scoreWatchers.clear()

        // Sets missing from a team's list become blank fields. For example team A [6, 4] and team
        // B [3, 6] leave set 3 empty with hint "0", which disableScoreEditing then turns to "-" in
        // view-only mode.
        for(i in 0..2) {
            updateScores(isEditableResult, teamAScoreViews[i], teamAScore.scores.getOrNull(i) ,teamBScoreViews[i], teamBScore.scores.getOrNull(i))
        }

        teamAScoreViews.forEachIndexed { i, editText -> editText?.afterTextChanged(teamAScore, i)}
        teamBScoreViews.forEachIndexed { i, editText -> editText?.afterTextChanged(teamBScore, i)}
    }

    /**
     * Binds one field to its team entry and set position and records the watcher so the next
     * setupResults can remove it.
     */
    fun EditText.afterTextChanged(scoreItem: MatchSocialTeamScoreItem, position: Int) {
        val watcher = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any text that is not a whole number, such as an empty field, is reported as
                // null; "7" is reported as 7.
                onScoreUpdated?.invoke(scoreItem, position, try {
                    s.toString().toInt()
                } catch (e: Exception) {
                    null
                })
            }
        }
        this.addTextChangedListener(watcher)
        scoreWatchers.add(this to watcher)
    }

    private fun updateScores(
        isEditableResult: Boolean,
        teamAScoreView: EditText?,
        scoreA: Int?,
        teamBScoreView: EditText?,
        scoreB: Int?
    ) {
        // A number fills the field; otherwise the field is cleared and shows "0" as a hint.
        if (scoreA != null && teamAScoreView != null) {
            teamAScoreView.setText(scoreA.toString())
        } else {
            teamAScoreView?.text?.clear()
            teamAScoreView?.hint =  "0"
        }
        if (scoreB != null && teamBScoreView != null) {
            teamBScoreView.setText(scoreB.toString())
        } else {
            teamBScoreView?.text?.clear()
            teamBScoreView?.hint =  "0"
        }

        // Runs on every bind, so a reused view always takes the mode of the current item.
        if(!isEditableResult){
            disableScoreEditing(teamAScoreView, teamBScoreView)
        } else {
            enableScoreEditing(teamAScoreView, teamBScoreView)
        }
    }

    private fun enableScoreEditing(vararg scoreViews: EditText?) {
        scoreViews.forEach { scoreView ->
            scoreView?.apply {
                // Only restores a listener that was saved by an earlier disable; fields never
                // disabled keep their own.
                scoreKeyListeners[this]?.let { keyListener = it }
                hint = "0"
                isEnabled = true
                isFocusable = true
                isFocusableInTouchMode = true
                isCursorVisible = true
            }
        }
    }

    private fun disableScoreEditing(vararg scoreViews: EditText?) {
        scoreViews.forEach {scoreView ->
            scoreView?.apply {
                hint = "-"
                // Saved before it is cleared below; if the field is already read-only its listener
                // is null, so the earlier saved one is kept.
                keyListener?.let { scoreKeyListeners[this] = it }
                isFocusable = false
                isEnabled = false
                isCursorVisible = false
                // Without a key listener the field accepts no typed input even if it gains focus.
                keyListener = null
            }
        }
    }

    /**
     * Returns null before any item is set; entries beyond the first two are returned unchanged.
     */
    fun getInsertedScores(): List<MatchSocialTeamScoreItem>?{
        return item?.let {item->
            val scores = item.scores.toMutableList()
            // Each team's entry takes the set values currently shown in that team's row
            scores.mapIndexed {i, score ->
                val scoreViews = listOf(teamAScoreViews, teamBScoreViews).getOrNull(i) ?: return@mapIndexed score
                val setScores = scoreViews.map { scoreView ->
                    try{ scoreView?.text.toString().toInt() }catch ( nfe: NumberFormatException){
                        null
                    }
                }

                // copy keeps every other field of the entry and replaces only its set scores, so
                // the item itself is not changed.
                score.copy(scores = setScores)
            }
        }
    }


}
