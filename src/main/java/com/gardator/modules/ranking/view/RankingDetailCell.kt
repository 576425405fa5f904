package com.gardator.modules.ranking.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.synedor.components.flags.getFlagIcon
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.hidden
import com.synedor.extensions.setAlphaAnimated
import com.synedor.extensions.setContentHeight
import com.synedor.extensions.setImage
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.utils.Context

internal class RankingDetailCell(view: View) : RecyclerViewCell<RankingDetailCellItem>(view) {

    @BindView lateinit var backgroundTop: View
    @BindView lateinit var backgroundCenter: View
    @BindView lateinit var backgroundBottom: View
    @BindView lateinit var separator: View
    @BindView lateinit var contentView: View
    @BindView lateinit var positionLabel: TextView
    @BindView lateinit var photoImageView: ImageView
    @BindView lateinit var countryImageView: ImageView
    @BindView lateinit var nameLabel: TextView
    @BindView lateinit var pointsLabel: TextView
    @BindView lateinit var unitPointsLabel: TextView

    override fun onRecycled() {
        // The photo is cleared so a reused cell does not show the previous player's picture while
        // the new one loads.
        photoImageView.setImage(null)
    }

    override fun bind(item: RankingDetailCellItem) {
        setItem(item)

        // Cells whose content is hidden are taller: 88dp instead of 72dp.
        contentView.setContentHeight(if (item.isContentVisible) 72.dpToPxInt() else 88.dpToPxInt())

        if (item.isContentVisible) contentView.setAlphaAnimated(false) else contentView.setVisibilityAnimated(false)

        positionLabel.text = item.position.toString()
        photoImageView.setImageFromUrlWithPlaceholderRes(item.playerPhoto, R.drawable.ic_user_medium)
        nameLabel.text = item.playerName
        pointsLabel.text = item.points
        unitPointsLabel.text = item.unitOfPoints
        // A null country code passes null instead of looking up a flag icon.
        countryImageView.setImageResourceOrClear(item.countryCode?.let { Context.getFlagIcon(it) })

        updateBackgrounds(item)
    }

    /**
     * Every bind also turns off clipping on the parent list, so anything drawn beyond a cell's
     * bounds stays visible.
     */
    private fun updateBackgrounds(item: RankingDetailCellItem) {
        backgroundTop.hidden = !item.isOnTop
        backgroundBottom.hidden = !item.isOnBottom
        // The bottom cell drops its separator.
        separator.hidden = item.isOnBottom
        // INVISIBLE rather than GONE keeps the cell's space in the layout while its content is
        // hidden.
        itemView.visibility = if (item.isContentVisible) View.VISIBLE else View.INVISIBLE

        (itemView.parent as? ViewGroup)?.clipChildren = false
        (itemView.parent as? ViewGroup)?.clipToPadding = false
    }
}
