/*
 * A RecyclerView cell that shows one team row: a level line, up to two player views, a placeholder
 * when there is no second player, a highlight card and a separator. The views are looked up from a
 * view binding while the cell is constructed. setItem stores the item and switches each view on or
 * off. Taps on either player view look up that player in the stored item and pass it to
 * playerClickListener.
 */
package com.gardator.modules.tournament.view

import android.view.View
import android.widget.TextView
import com.gardator.modules.tournament.databinding.TournamentPlayerListCellBinding
import com.synedor.components.player.GardatorPlayerView
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TournamentPlayerListCell(private val view: View) : RecyclerViewCell<TournamentPlayerListViewItem>(view) {

    /**
     * The owner sets this after creating the cell; while it is null, player taps do nothing.
     */
    var playerClickListener: ((TournamentPlayerListViewPlayer) -> Unit)? = null

    /**
     * The binding is declared lazy, but the field initializers below read it, so it is created
     * while the cell is being constructed.
     */
    private val binding: TournamentPlayerListCellBinding? by lazy { inflateBinding() }
    private val cardView: View? = binding?.playerCard
    private val shadowView: View? = binding?.infoLayout
    private val levelText: TextView? = binding?.nameText
    private val player1View: GardatorPlayerView? = binding?.firstPlayer?.root as GardatorPlayerView
    private val player2View: GardatorPlayerView? = binding?.secondPlayer?.root as GardatorPlayerView
    private val player2Placeholder: View? = binding?.playersLayout
    private val separatorView: View? = binding?.separatorView

    /**
     * The listeners are set only once. They read currentItem when tapped, so binding a new item
     * needs no new listeners.
     */
    init {
        player1View?.setOnClickListener { onPlayer1Clicked(it) }
        player2View?.setOnClickListener { onPlayer2Clicked(it) }
    }

    private fun inflateBinding(): TournamentPlayerListCellBinding =
        TournamentPlayerListCellBinding.bind(view)

    override fun initialize() {
        super.initialize()
        cardView?.applyShadow(ShadowStyle.SMALL)
        // The card's elevation is copied after the shadow is applied, so both views sit at the
        // same height; without a card it is 0f.
        shadowView?.elevation = cardView?.elevation ?: 0f
    }

    override fun setItem(item: TournamentPlayerListViewItem) {
        // The item is stored so the click handlers can find the players of the row currently
        // shown.
        this.currentItem = item
        // The card is visible only for highlighted items.
        cardView?.setHidden(!item.isHighlighted)
        separatorView?.setHidden(!item.hasSeparator)
        levelText?.text = item.level

        // With no players the first view is hidden. With one player, the branch below shows the
        // placeholder instead of the second view. With two or more, both views show and any
        // further entries are ignored.
        if (item.players.isNotEmpty()) {
            val player = item.players[0]
            player1View?.setHidden(false)
            player1View?.size = GardatorPlayerView.Size.large
            player1View?.bind(
                userId = player.id,
                name = player.name,
                image = player.picture,
                levelDescription = player.level
            )
        } else {
            player1View?.setHidden(true)
        }

        // The placeholder and the second player view are never shown together.
        if (item.players.size >= 2) {
            val player = item.players[1]
            player2Placeholder?.setHidden(true)
            player2View?.setHidden(false)
            player2View?.size = GardatorPlayerView.Size.large
            player2View?.bind(
                userId = player.id,
                name = player.name,
                image = player.picture,
                levelDescription = player.level
            )
        } else {
            player2View?.setHidden(true)
            player2Placeholder?.setHidden(false)
        }
    }

    private fun onPlayer1Clicked(view: View) = dispatchFirstPlayerClick()

    private fun onPlayer2Clicked(view: View) = dispatchSecondPlayerClick()

    private fun dispatchFirstPlayerClick() {
        // getOrNull makes the tap do nothing when no item is set or the item has fewer players
        // than the tapped slot.
        currentItem?.players?.getOrNull(0)?.let { playerClickListener?.invoke(it) }
    }

    private fun dispatchSecondPlayerClick() {
        currentItem?.players?.getOrNull(1)?.let { playerClickListener?.invoke(it) }
    }
}
