/*
 * Binds an outgoing chat message that carries a match. Each view is looked up once when the holder
 * is built, and onBind fills the views from the message's matchDetail.chatMatchItem after the
 * library's own bind. The bubble backgrounds are set first, so they change even when the message
 * has no match data. In that case the remaining views keep their earlier contents. The players
 * layout holds a fixed set of row views, which are paired with the item's players by position.
 */
package com.gardator.modules.chat.view.chatkit.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.gardator.R
import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.gardator.modules.chat.view.chatkit.formatMatchDate
import com.gardator.modules.chat.view.chatkit.formatMatchHeader
import com.gardator.modules.chat.view.chatkit.formatPlayerCount
import com.gardator.modules.chat.view.chatkit.formatRating
import com.gardator.modules.chat.view.chatkit.getDateLabel
import com.gardator.modules.chat.view.chatkit.getIconResource
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.getChildViews
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context
import com.stfalcon.chatkit.messages.MessageHolders

class GardatorChatOutcomingMatchMessageViewHolder(itemView: View, payload: Any?) :
    MessageHolders.BaseOutcomingMessageViewHolder<ChatKitMessage>(itemView, payload) {

    /**
     * Each lookup uses !!, so building the holder throws a NullPointerException if the inflated
     * layout lacks any of these ids.
     */
    private val titleLabel = itemView.findViewById<TextView>(R.id.messageTitle)!!
    private val subtitleLabel = itemView.findViewById<TextView>(R.id.messageSubtitle)!!
    private val nameLabel = itemView.findViewById<TextView>(R.id.sportCenterName)!!
    private val avatarView = itemView.findViewById<ImageView>(R.id.sportCenterLogo)!!
    private val detailLabel = itemView.findViewById<TextView>(R.id.courtKind)!!
    private val labelContainer = itemView.findViewById<View>(R.id.labelContainer)!!
    private val messageLabel = itemView.findViewById<TextView>(R.id.labelGender)!!
    private val ratingContainer = itemView.findViewById<View>(R.id.ratingContainer)!!
    private val resultLabel = itemView.findViewById<TextView>(R.id.rating)!!
    private val playersLayout = itemView.findViewById<LinearLayout>(R.id.playersLayout)!!
    private val dateLabel = itemView.findViewById<TextView>(R.id.slotDate)!!

    override fun onBind(message: ChatKitMessage) {
        super.onBind(message)

        // Context is the imported utility object from com.synedor.utils, not an Android Context.
        val context = Context
        titleLabel.background = context.getDrawableCompat(R.drawable.rectangle_rounded_turtle_green_3)
        // The overlay is looked up on every bind with a safe call, so a layout without it simply
        // skips this step.
        itemView.findViewById<View>(R.id.imageOverlay)?.background = context.getDrawableCompat(R.drawable.rectangle_rectangle_green_3_ripple)

        val match = message.matchDetail ?: return
        val item = match.chatMatchItem ?: return

        titleLabel.text = item.formatMatchHeader()
        subtitleLabel.text = item.formatMatchDate()
        avatarView.setImageResourceOrClear(item.getIconResource())
        nameLabel.text = item.tenantName ?: item.address

        detailLabel.text = item.formatRating()

        // A null freeSpots counts as zero: 3 free spots shows the container, while 0 or null hides
        // it; the player count text is set either way.
        ratingContainer.isVisible = (item.freeSpots ?: 0) != 0
        resultLabel.text = item.formatPlayerCount()

        labelContainer.isVisible = item.gender?.isNotEmpty() == true
        messageLabel.text = item.gender

        dateLabel.text = item.getDateLabel()

        // One row per player slot; rows without a matching player are hidden
        playersLayout.getChildViews().forEachIndexed { index, view ->
            val player = item.players.getOrNull(index)
            // With 4 rows and 2 players, rows 0 and 1 are filled and rows 2 and 3 are hidden;
            // players past the last row are not shown.
            if (player == null) {
                view.isVisible = false
                return@forEachIndexed
            }
            view.isVisible = true
            view.findViewById<TextView>(R.id.tvUserName).text = player.name
            view.findViewById<GardatorUserView>(R.id.userView).bind(id = player.name, name = player.name, image = player.picture)
        }
    }
}
