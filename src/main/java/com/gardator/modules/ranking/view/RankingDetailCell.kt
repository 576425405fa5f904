/*
 * RecyclerView cell that binds one RankingDetailCellItem. It fills the position, photo, name,
 * points, unit and country flag, then sets the background pieces and visibility from the item's
 * flags. A row whose content is not visible gets a taller height and is made invisible rather than
 * removed, so it still takes up space in the list.
 */
package com.gardator.modules.ranking.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.synedor.components.flags.getFlagIcon
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.fadeIn
import com.synedor.extensions.setHeight
import com.synedor.extensions.setImage
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.utils.Context

internal class RankingDetailCell(view: View) : RecyclerViewCell<RankingDetailCellItem>(view) {

    @BindView(R.id.backgroundTop) lateinit var backgroundTop: View
    @BindView(R.id.backgroundCenter) lateinit var backgroundCenter: View
    @BindView(R.id.backgroundBottom) lateinit var backgroundBottom: View
    @BindView(R.id.separator) lateinit var separator: View
    @BindView(R.id.contentView_7f0a0905) lateinit var contentView: View
    @BindView(R.id.positionLabel) lateinit var positionLabel: TextView
    @BindView(R.id.photoImageView) lateinit var photoImageView: ImageView
    @BindView(R.id.countryImageView_7f0a0906) lateinit var countryImageView: ImageView
    @BindView(R.id.nameLabel_7f0a0914) lateinit var nameLabel: TextView
    @BindView(R.id.pointsLabel) lateinit var pointsLabel: TextView
    @BindView(R.id.unitPointsLabel) lateinit var unitPointsLabel: TextView

    override fun onRecycled() {
        // Clears the photo when the cell is recycled, so a reused cell does not keep the previous
        // player's picture until the new one loads.
        photoImageView.setImage(null, null, null, null)
    }

    override fun setItem(item: RankingDetailCellItem) {
        // Visible rows are 72dp tall and rows with hidden (centered-rank) content are 88dp.
        contentView.setHeight(if (item.isContentVisible) 72.dpToPxInt() else 88.dpToPxInt())

        if (item.isContentVisible) contentView.fadeIn(false) else contentView.setVisibilityAnimated(false)

        positionLabel.text = item.position.toString()
        photoImageView.setImageFromUrlWithPlaceholderRes(item.playerPhoto, R.drawable.ic_user_medium)
        nameLabel.text = item.playerName
        pointsLabel.text = item.points
        unitPointsLabel.text = item.unitOfPoints
        // A null country code skips the flag lookup and passes null.
        countryImageView.setImageResourceOrClear(item.countryCode?.let { Context.getFlagIcon(it) })

        updateBackgrounds(item)
    }

    private fun updateBackgrounds(item: RankingDetailCellItem) {
        // The top background shows only on an isOnTop row; the bottom background shows, and the
        // separator hides, only on an isOnBottom row.
        backgroundTop.setHidden(!item.isOnTop)
        backgroundBottom.setHidden(!item.isOnBottom)
        separator.setHidden(item.isOnBottom)
        // INVISIBLE keeps the row's layout space, unlike GONE.
        itemView.visibility = if (item.isContentVisible) View.VISIBLE else View.INVISIBLE

        (itemView.parent as? ViewGroup)?.clipChildren = false
        (itemView.parent as? ViewGroup)?.clipToPadding = false
    }
}
