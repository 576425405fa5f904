package com.gardator.modules.chat.view.chatkit.holders

import android.view.View
import android.view.ViewGroup
import com.gardator.modules.chat.view.chatkit.Sender
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessageHolders
import java.util.Date

/**
 * A row of the message list that shows a view of the screen (a header or a footer) instead of a
 * message.
 */
class GardatorChatCustomViewHolder(itemView: View, payload: Any?) :
    MessageHolders.BaseMessageViewHolder<IMessage>(itemView, payload) {

    override fun onBind(message: IMessage) {
        val view = (message as? ViewMessage)?.view ?: return
        val container = itemView as? ViewGroup ?: return
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }

    /**
     * Wraps a view so that the list can hold it among the messages.
     */
    class ViewMessage(val view: View) : IMessage {
        override fun getId(): String = "view-${System.identityHashCode(view)}"

        override fun getText(): String? = null

        override fun getUser() = Sender("", "", null, null, false, 0)

        override fun getCreatedAt(): Date? = null
    }
}
