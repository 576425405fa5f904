/*
 * Extends the library's outgoing text holder: after the base bind, it restyles the bubble and its
 * spacing from the message's enabled and visible flags.
 */
package com.gardator.modules.chat.view.chatkit.holders

import android.view.View
import android.view.ViewGroup

import com.gardator.R
import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.setMarginTop
import com.stfalcon.chatkit.messages.MessageHolders

class GardatorChatOutcomingTextMessageViewHolder(itemView: View, payload: Any?) :
    MessageHolders.OutcomingTextMessageViewHolder<ChatKitMessage>(itemView, payload) {

    private val bubbleView = itemView.findViewById<ViewGroup>(R.id.bubble)!!
    private val timeContainer = itemView.findViewById<View>(R.id.timeContainer)!!

    override fun onBind(message: ChatKitMessage) {
        super.onBind(message)

        // A message that is not enabled gets the pending bubble drawable.
        bubbleView.setBackgroundResource(if (message.enabled) R.drawable.shape_chat_bubble_outcoming else R.drawable.shape_chat_bubble_outcoming_pending)
        // visible picks the top margin and enabled picks the bottom one; each is 8 dp or 2 dp,
        // converted to pixels.
        itemView.setMarginTop((if (message.visible) 8 else 2).dpToPxInt())
        itemView.setMarginBottom((if (message.enabled) 8 else 2).dpToPxInt())
        // The time row is hidden whenever isSelected() returns false.
        timeContainer.setHidden(!isSelected())
    }
}
