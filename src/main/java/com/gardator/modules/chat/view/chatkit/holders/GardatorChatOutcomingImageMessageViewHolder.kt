/*
 * Binds an outgoing image message on top of ChatKit's outgoing image holder. It clears and rebinds
 * the picture, then picks the bubble shape and margins from the enabled and visible flags. Finally
 * it toggles the footer by selection and rounds the image.
 */
package com.gardator.modules.chat.view.chatkit.holders

import com.synedor.extensions.isHidden

import com.synedor.extensions.setHidden

import android.view.View
import android.view.ViewGroup
import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.isHidden
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.setMarginTop
import com.synedor.extensions.setRoundedCorners
import com.stfalcon.chatkit.messages.MessageHolders

/**
 * Reflects every mode of being of outcoming view holder
 */
class GardatorChatOutcomingImageMessageViewHolder(itemView: View,
        payload: Any?) : MessageHolders.OutcomingImageMessageViewHolder<ChatKitMessage>(itemView, payload) {

    private val bubbleContainer: ViewGroup = itemView.findViewById(R.id.bubble)
    private val footerView: View = itemView.findViewById(R.id.messageFooterView)

    override fun onBind(message: ChatKitMessage) {
        // Cleared first so a recycled row drops its old picture before super.onBind binds the new
        // one.
        image.setImageDrawable(null)
        super.onBind(message)
        // Disabled messages use the right-side grey shape instead of the outgoing bubble.
        bubbleContainer.setBackgroundResource(if (message.enabled) R.drawable.shape_bubble_outcoming else R.drawable.shape_gray_light_13dp_right)

        // Top margin is 8dp when visible, otherwise 2dp; bottom is 8dp when enabled, otherwise
        // 2dp.
        itemView.setMarginTop((if (message.visible) 8 else 2).dpToPxInt())
        itemView.setMarginBottom((if (message.enabled) 8 else 2).dpToPxInt())

        this.footerView.setHidden(isSelected().not())

        // Applied after the base bind, with a 13dp radius in pixels.
        image.setRoundedCorners(13f.dpToPx())
    }

}
