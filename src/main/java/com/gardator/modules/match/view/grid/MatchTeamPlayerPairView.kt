/*
 * Horizontal row holding two equally weighted player views with a spacer between them. It forwards
 * each player's select and remove events along with that player's slot. setPlayers binds both
 * slots, and a null player leaves its slot invisible. The right alignment moves a lone first
 * player into the second view. Events are dropped while the outer callbacks are null.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.modules.match.R
import com.synedor.extensions.dpToPxInt

/**
 * View which shows two MatchPlayerViews alongside each other
 */
class MatchTeamPlayerPairView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val colSpacing: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val playerView1: MatchPlayerView
    val playerView2: MatchPlayerView

    /**
     * Receives the player and its slot, 0 or 1, as given by setPlayers. With right alignment and
     * no second player, the first player still reports 0, even though it sits in playerView2.
     */
    var selectCallback: ((MatchPlayerItem, Int) -> Unit)? = null
    var removeCallback: ((MatchPlayerItem, Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL

        playerView1 = MatchPlayerView.createView(
            withLayout = R.layout.k,
            withContext = context
        ).apply {
            // Width 0 with weight 1 makes both player views split the space left after the spacer
            // equally.
            layoutParams = LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1f
            )

            this@MatchTeamPlayerPairView.addView(this)
        }

        val view = View(context)
        // colSpacing is taken as dp and converted to pixels for the spacer width.
        view.layoutParams = LayoutParams(
            colSpacing.dpToPxInt(),
            LayoutParams.MATCH_PARENT
        )
        addView(view)

        playerView2 = MatchPlayerView.createView(withLayout = R.layout.k, withContext = context).apply {
            layoutParams = LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1f
            )

            this@MatchTeamPlayerPairView.addView(this)
        }

        clipChildren = false
        clipToPadding = false
    }

    private fun bindPlayer(
        player: MatchPlayerItem?,
        playerView: MatchPlayerView,
        pairIndex: Int,
        animated: Boolean
    ) {

        if (player == null) {
            // INVISIBLE rather than GONE keeps the empty slot's width, so a single player stays in
            // its own half of the row.
            playerView.visibility = View.INVISIBLE
        } else {
            playerView.visibility = View.VISIBLE
            playerView.selectCallback = { onSelect(player, pairIndex) }
            playerView.removeCallback = { onRemove(player, pairIndex) }
            playerView.bindItem(player, animated)
        }
    }

    private fun onSelect(player: MatchPlayerItem, pairIndex: Int) {

        selectCallback?.invoke(player, pairIndex)
    }

    private fun onRemove(player: MatchPlayerItem, pairIndex: Int) {

        removeCallback?.invoke(player, pairIndex)
    }

    enum class Alignment {
        right,
        left
    }

    fun setPlayers(
        player1: MatchPlayerItem?,
        player2: MatchPlayerItem?,
        alignment: Alignment = Alignment.left,
        animated: Boolean = true
    ) {
        if (alignment == Alignment.right && player2 == null) {
            bindPlayer(player1, playerView2, 0, animated)
            bindPlayer(player2, playerView1, 1, animated)
        } else {
            bindPlayer(player1, playerView1, 0, animated)
            bindPlayer(player2, playerView2, 1, animated)
        }
    }
}
