/*
 * Binds an incoming location message by reusing ChatKit's incoming image holder and showing a map
 * picture from the message's location. Each onBind follows the same steps as the incoming image
 * holder: clear, base bind, then name, status, avatar, bubble, margins and footer. It then loads
 * the map URL into locationImage and rounds its corners.
 */
package com.gardator.modules.chat.view.chatkit.holders

import com.synedor.extensions.isHidden

import com.synedor.extensions.setHidden

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.isHidden
import com.synedor.extensions.setImageFromUrl
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.setMarginTop
import com.synedor.extensions.setRoundedCorners
import com.synedor.utils.Context
import com.stfalcon.chatkit.messages.MessageHolders

/**
 * Reflects every mode of being of incoming view holder
 */
class GardatorChatIncomingLocationMessageViewHolder(itemView: View, payload: Any?)
    : MessageHolders.IncomingImageMessageViewHolder<ChatKitMessage>(itemView, payload) {

    private val userNameText: TextView = itemView.findViewById(R.id.userNameText)
    private val statusIcon: ImageView = itemView.findViewById(R.id.status)
    private val avatarView: ImageView = itemView.findViewById(R.id.messageUserAvatar)
    private val bubbleContainer: ViewGroup = itemView.findViewById(R.id.bubble)
    /**
     * Holds the map picture; it is cleared at the start of every bind and filled from the
     * location's map URL at the end.
     */
    private val locationImage: ImageView = itemView.findViewById(R.id.imageMessage)
    private val footerView: View = itemView.findViewById(R.id.messageFooterView)

    override fun onBind(message: ChatKitMessage) {
        // Cleared before super.onBind so a recycled row drops the previous map before the new one
        // is requested.
        locationImage.setImageDrawable(null)

        super.onBind(message)

        this.userNameText.text = message.getUser().getName()
        this.userNameText.setHidden(message.visible.not())
        this.userNameText.setTextColor(Context.getColorCompat(message.getUser().color))

        this.statusIcon.visibility = if (message.enabled) View.VISIBLE else View.INVISIBLE
        // Avatar visibility follows the status icon's, so the order of these two lines matters.
        this.avatarView.setHidden(statusIcon.isHidden())

        message.getUser().avatarResource?.let {
            this.avatarView.setImageResource(it)
        } ?: this.avatarView.setImageDrawable(null)

        if (message.enabled) {
            bubbleContainer.setBackgroundResource(R.drawable.shape_bubble_incoming)
        } else {
            bubbleContainer.setBackgroundResource(R.drawable.shape_gray_light_13dp)
        }

        // Margins follow the flags: visible gives 8dp above, otherwise 2dp; enabled gives 8dp
        // below, otherwise 2dp.
        itemView.setMarginTop((if (message.visible) 8 else 2).dpToPxInt())
        itemView.setMarginBottom((if (message.enabled) 8 else 2).dpToPxInt())

        // Only a sender without an avatar URL changes the status icon's image.
        if (message.getUser().avatarUrl == null) {
            this.statusIcon.setImageResource(R.drawable.ic_info)
        }

        this.footerView.setHidden(isSelected().not())

        // When the message has no location, null is passed as the URL.
        locationImage.setImageFromUrl(message.location?.mapUrl)

        // Rounded to a 13dp radius after the URL is set.
        locationImage.setRoundedCorners(13f.dpToPx())
    }

}
