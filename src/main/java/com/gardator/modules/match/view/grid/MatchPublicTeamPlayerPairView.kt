/*
 * Places two player slots side by side in a horizontal row, with a fixed-width spacer between them
 * and each slot taking an equal share of the remaining width. configure sizes both avatars,
 * assigns each item to a slot (a lone player can be moved to the right slot), and hides any slot
 * that has no item. A tap on a slot reports its item and its index in the pair through
 * selectCallback.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.gardator.modules.match.R
import com.gardator.modules.match.model.MatchPlayerItem
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden

/**
 * colSpacing is the spacer width in dp and is read only once, while init builds the row.
 */
class MatchPublicTeamPlayerPairView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val colSpacing: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Alignment {
        right, left
    }

    val playerView1: MatchPublicPlayerView
    val playerView2: MatchPublicPlayerView

    var selectCallback: ((MatchPlayerItem, Int) -> Unit)? = null
    var removeCallback: ((MatchPlayerItem, Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL

        // The result of viewFor is cast to MatchPublicPlayerView with !!, so a null result throws
        // while this view is being built.
        playerView1 = (MatchPublicPlayerView.viewFor(layout = R.layout.match_public_player_view, context = context)!! as MatchPublicPlayerView).apply {
            // A width of 0 with weight 1 on both slots splits the space left after the spacer
            // equally between them.
            layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)

            this@MatchPublicTeamPlayerPairView.addView(this)
        }

        // Spacer between the two players
        View(context).apply {
            layoutParams = LinearLayout.LayoutParams(colSpacing.dpToPxInt(), LayoutParams.MATCH_PARENT)

            this@MatchPublicTeamPlayerPairView.addView(this)
        }

        playerView2 = (MatchPublicPlayerView.viewFor(layout = R.layout.match_public_player_view, context = context)!! as MatchPublicPlayerView).apply {
            layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)

            this@MatchPublicTeamPlayerPairView.addView(this)
        }

        // Lets the children draw beyond their own bounds and this view's padding.
        clipChildren = false
        clipToPadding = false
    }

    fun configure(
        player1: MatchPlayerItem?,
        player2: MatchPlayerItem?,
        playerViewSize: Int = 54,
        alignment: Alignment = Alignment.left,
        animated: Boolean = true
    ) {
        playerView1.changeUserViewSize(playerViewSize)
        playerView2.changeUserViewSize(playerViewSize)

        // For example, alignment right with player1 = A and player2 = null puts A in the right
        // slot at position 0 and hides the left slot; if player2 is present, alignment has no
        // effect.
        if (alignment == Alignment.right && player2 == null) {
            configure(player1, playerView2, 0, animated)
            configure(player2, playerView1, 1, animated)
        } else {
            configure(player1, playerView1, 0, animated)
            configure(player2, playerView2, 1, animated)
        }
    }

    /**
     * position is the item's index in the pair (0 for player1, 1 for player2), not the slot it
     * lands in.
     */
    private fun configure(item: MatchPlayerItem?, view: MatchPublicPlayerView, position: Int, animated: Boolean) {
        if (item == null) {
            view.setHidden(true)
            return
        }

        view.setHidden(false)
        // The callback is replaced on every configure, so a reused slot reports its current item
        // and position.
        view.selectCallback = {
            selectCallback?.invoke(item, position)
        }
        view.configure(item, animated)
    }
}
