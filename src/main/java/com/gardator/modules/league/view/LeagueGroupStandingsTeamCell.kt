/*
 * Renders one team row of the group standings inside a recycler list. setItem rebuilds the strip
 * of player avatars, then styles the row background and the position label from the item's status,
 * using the background() and textStyle() extensions. The binding is created once in init, and each
 * view accessor reads through it.
 */
package com.gardator.modules.league.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.league.databinding.LeagueGroupStandingsTeamCellBinding
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueGroupStandingsTeamItem
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.setWidth

internal class LeagueGroupStandingsTeamCell(private val view: View) : RecyclerViewCell<LeagueGroupStandingsTeamItem>(view) {

    private val pointsView: TextView? get() = binding?.nameText

    private val backgroundLayout: LinearLayout? get() = binding?.leftLayout

    private val playersLayout: LinearLayout? get() = binding?.rightLayout

    /**
     * Assigning null keeps the previous binding, so once init has bound the view, the accessors
     * keep resolving to the same child views.
     */
    private var binding: LeagueGroupStandingsTeamCellBinding? = null
        set(value) {
            field = value ?: return
        }

    init {
        binding = LeagueGroupStandingsTeamCellBinding.bind(view)
    }

    override fun setItem(item: LeagueGroupStandingsTeamItem) {
        // Cells are reused, so the previous item's avatars are removed first. Otherwise the
        // two-avatar cap in addPlayerView would count stale children and drop the new players.
        playersLayout?.removeAllViews()
        item.players.forEach { addPlayerView(it) }

        //Background
        backgroundLayout?.background = item.status.background()

        //Position
        pointsView?.text = item.teamPosition.toString()
        pointsView?.applyTextAppearance(item.status.textStyle())
    }

    private fun addPlayerView(pl: LeagueDetailPlayerItem) {
        // With no context available, the player is skipped and no avatar is created.
        val context = view.context ?: return
        // At most two player avatars are shown per team
        if (playersLayout?.childCount.orDefault(0) >= 2) return
        val playerView = GardatorUserView(context).apply {
            bind(pl.userId, pl.name.orEmpty(), pl.picture)
            borderColor = com.synedor.utils.Context.getColorCompat(R.color.K)
            setBorderWidth(2f.dpToPx())
        }
        playersLayout?.addView(playerView)
        playerView.setWidth(40.dpToPxInt(), false)
        // Avatars after the first one overlap the previous one
        if (playersLayout?.childCount != 1) {
            playerView.setMarginStart((-20).dpToPxInt())
        }
    }
}
