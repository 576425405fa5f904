/*
 * Binds a team of one or two players into a recycler cell. It checks the team size, shows a
 * shadowed card when any player is flagged, and shows the average level as the score. It then
 * fills one or two player rows, each forwarding taps to playerClickListener with that row's
 * player. All views are read through the binding made in init, so setItem may run many times on a
 * reused cell.
 */
package com.gardator.modules.league.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.league.databinding.LeagueTeamCellViewBinding
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueTeamCellItem
import com.gardator.modules.league.model.anyPlayerFlagged
import com.synedor.components.player.GardatorPlayerView
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class LeagueTeamCell(view: View) : RecyclerViewCell<LeagueTeamCellItem>(view) {

    /**
     * A null assignment keeps the existing binding.
     */
    private var binding: LeagueTeamCellViewBinding? = null
        set(value) {
                field = value ?: return
        }

    init {
        binding = LeagueTeamCellViewBinding.bind(view)
    }

    private val scoreView: TextView? get() = binding?.nameTextView
    private val contentLayout: ConstraintLayout? get() = binding?.contentLayout
    private val firstPlayerView: GardatorPlayerView? get() = binding?.firstPlayerBinding?.root
    private val firstPlayerRow: LinearLayout? get() = binding?.infoLayout
    private val cardView: CardView? get() = binding?.cardView
    private val secondPlayerView: GardatorPlayerView? get() = binding?.secondPlayerBinding?.root
    private val secondPlayerRow: LinearLayout? get() = binding?.captainLayout
    private val divider: View? get() = binding?.divider

    /**
     * If this is left null, taps on the player rows do nothing.
     */
    var playerClickListener: ((LeagueDetailPlayerItem) -> Unit)? = null
    override fun setItem(item: LeagueTeamCellItem) {
        item.teamItem.let { teamItem ->
            if (teamItem.players.count() !in (1..2)) throw IllegalArgumentException("LeagueTeamCell - team size error")

            val flaggedPlayer = item.anyPlayerFlagged()
            if (flaggedPlayer) {
                cardView?.setHidden(false)
                cardView?.applyShadow(ShadowStyle.SMALL)
                // The content layout takes the card's elevation so it is not drawn beneath the
                // card. Without a flag, both drop back to 0.
                contentLayout?.elevation = cardView?.elevation ?: 0f
            } else {
                cardView?.setHidden(true)
                contentLayout?.elevation = 0f
            }

            divider?.setHidden(!item.hasSeparator)

            // A null level shows "-". toPlainString avoids exponent form, so a value stored as
            // 1E+1 prints as 10.
            scoreView?.text = teamItem.averageLevel?.toPlainString() ?: "-"

            teamItem.players[0].let { firstPlayerItem ->
                firstPlayerView?.bind(
                    userId = firstPlayerItem.userId,
                    name = firstPlayerItem.name.orEmpty(),
                    image = firstPlayerItem.picture,
                    levelDescription = firstPlayerItem.levelValue?.toString().orDefault(" - ")
                )
                firstPlayerView?.size = GardatorPlayerView.Size.large

                // The listener is replaced on every bind, so a reused row reports the current
                // player rather than one captured earlier.
                firstPlayerRow?.setOnClickListener { playerClickListener?.invoke(firstPlayerItem) }
            }

            if (teamItem.players.size == 1) {
                // A solo team only hides the second row, and a later two-player bind shows it
                // again.
                secondPlayerRow?.setHidden(true)
            } else {
                teamItem.players[1].let { secondPlayerItem ->
                    secondPlayerRow?.setHidden(false)
                    secondPlayerView?.bind(userId = secondPlayerItem.userId,
                        name = secondPlayerItem.name.orEmpty(),
                        image = secondPlayerItem.picture,
                        levelDescription = secondPlayerItem.levelValue?.toString().orDefault(" - ")
                    )
                    secondPlayerView?.size = GardatorPlayerView.Size.large

                    secondPlayerRow?.setOnClickListener { playerClickListener?.invoke(secondPlayerItem) }
                }
            }
        }
    }
}
