package com.gardator.modules.chat.view.chatkit.holders

import android.view.View
import android.widget.TextView

import com.gardator.R
import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.synedor.extensions.setHidden
import com.stfalcon.chatkit.messages.MessageHolders

/**
 * Shows only the system text and, depending on isSelected(), the time row.
 */
class GardatorChatSystemMessageViewHolder(itemView: View, payload: Any?) :
    MessageHolders.BaseMessageViewHolder<ChatKitMessage>(itemView, payload) {

    private val containerView = itemView.findViewById<View>(R.id.timeContainer)!!
    private val textLabel = itemView.findViewById<TextView>(R.id.referralCodeText)!!

    override fun onBind(message: ChatKitMessage) {
        textLabel.text = message.systemMessage
        // The time row is hidden whenever isSelected() returns false.
        containerView.setHidden(!isSelected())
    }
}
