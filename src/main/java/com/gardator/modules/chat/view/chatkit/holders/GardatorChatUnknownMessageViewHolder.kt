/*
 * Binds nothing: onBind is empty, so the inflated layout is shown as it is, whatever the message
 * holds.
 */
package com.gardator.modules.chat.view.chatkit.holders

import android.view.View

import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.stfalcon.chatkit.messages.MessageHolders

class GardatorChatUnknownMessageViewHolder(itemView: View, payload: Any?) :
    MessageHolders.BaseMessageViewHolder<ChatKitMessage>(itemView, payload) {

    override fun onBind(message: ChatKitMessage) {
    }
}
