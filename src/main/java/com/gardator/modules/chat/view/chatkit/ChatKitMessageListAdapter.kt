/*
 * Extends ChatKit's MessagesListAdapter to show this app's message kinds and optional header and
 * footer views. The init block registers text and image holders plus six custom content types,
 * each keyed by a CustomCell id. hasContentFor tells ChatKit which type a message belongs to by
 * inspecting the ChatMessageItem kept inside ChatKitMessage.data. setMessages rebuilds the whole
 * list each time, wrapping the header and footer views as ViewMessage entries, and the header and
 * footer setters call it again so their change shows at once.
 */
package com.gardator.modules.chat.view.chatkit

import android.view.View
import com.gardator.R
import com.gardator.modules.chat.model.ChatMessageItem
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatCustomViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatIncomingImageMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatIncomingLocationMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatIncomingMatchMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatIncomingTextMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatOutcomingImageMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatOutcomingLocationMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatOutcomingMatchMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatOutcomingTextMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatSystemMessageViewHolder
import com.gardator.modules.chat.view.chatkit.holders.GardatorChatUnknownMessageViewHolder
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesListAdapter

class ChatKitMessageListAdapter(
    senderId: String?,
    holders: MessageHolders = MessageHolders(),
) :
    MessagesListAdapter<IMessage>(senderId, holders, ChatKitImageLoader()),
    MessageHolders.ContentChecker<IMessage> {

    private var headerView: View? = null
    /**
     * Re-submits the last stored message list so the new view, or its removal when value is null,
     * takes effect immediately.
     */
    fun setHeaderView(value: View?) {
        headerView = value
        setMessages(messages)
    }

    private var footerView: View? = null
    fun setFooterView(value: View?) {
        footerView = value
        setMessages(messages)
    }

    /**
     * Holds only the caller's messages, never the wrapped header or footer entries, so each
     * rebuild starts clean and repeated calls never duplicate them.
     */
    private var messages = emptyList<IMessage>()
    fun setMessages(messages: List<IMessage>) {
        this.messages = messages
        val array = mutableListOf<IMessage>()
        array.addAll(messages)

        // The footer entry goes in at index 0 and the header at the end of the list handed to the
        // base adapter.
        footerView?.let { array.add(0, GardatorChatCustomViewHolder.ViewMessage(it)) }
        headerView?.let { array.add(GardatorChatCustomViewHolder.ViewMessage(it)) }

        // Clearing first replaces the displayed contents instead of appending to them.
        super.clear()
        super.addToEnd(array, true)
    }

    /**
     * Custom content types; each id is derived from the member's position, so location is 1 and
     * customView is 6, and reordering or inserting members renumbers them.
     */
    private enum class CustomCell {
        location,
        match,
        system,
        deleted,
        unknown,
        customView;

        // Content type ids start at 1
        val value: Byte
            get() = (ordinal + 1).toByte()
    }

    init {
        holders.run {
            setIncomingTextConfig(GardatorChatIncomingTextMessageViewHolder::class.java, R.layout.chat_incoming_message_text_item)
            setOutcomingTextConfig(GardatorChatOutcomingTextMessageViewHolder::class.java, R.layout.chat_outcoming_message_text_item)

            setIncomingImageConfig(GardatorChatIncomingImageMessageViewHolder::class.java, R.layout.chat_incoming_message_image_item)
            setOutcomingImageConfig(GardatorChatOutcomingImageMessageViewHolder::class.java, R.layout.chat_outcoming_message_image_item)

            // Incoming and outgoing system messages share one holder and layout.
            registerContentType(
                CustomCell.system.value,
                GardatorChatSystemMessageViewHolder::class.java,
                R.layout.chat_system_message_item_byte,
                GardatorChatSystemMessageViewHolder::class.java,
                R.layout.chat_system_message_item_byte,
                this@ChatKitMessageListAdapter,
            )
            // Location messages use separate incoming and outgoing holders and layouts, as do
            // match messages below.
            registerContentType(
                CustomCell.location.value,
                GardatorChatIncomingLocationMessageViewHolder::class.java,
                R.layout.chat_incoming_location_message_item_byte,
                GardatorChatOutcomingLocationMessageViewHolder::class.java,
                R.layout.chat_outcoming_location_message_item_byte,
                this@ChatKitMessageListAdapter,
            )
            // Deleted messages reuse the text holders with their own layouts.
            registerContentType(
                CustomCell.deleted.value,
                GardatorChatIncomingTextMessageViewHolder::class.java,
                R.layout.chat_incoming_message_deleted_item_byte,
                GardatorChatOutcomingTextMessageViewHolder::class.java,
                R.layout.chat_outcoming_message_deleted_item_byte,
                this@ChatKitMessageListAdapter,
            )
            registerContentType(
                CustomCell.unknown.value,
                GardatorChatUnknownMessageViewHolder::class.java,
                R.layout.chat_unknown_message_item_byte,
                GardatorChatUnknownMessageViewHolder::class.java,
                R.layout.chat_unknown_message_item_byte,
                this@ChatKitMessageListAdapter,
            )
            // Header and footer ViewMessage entries render through this type, with the same holder
            // for both directions.
            registerContentType(
                CustomCell.customView.value,
                GardatorChatCustomViewHolder::class.java,
                R.layout.chat_custom_view_item_byte,
                GardatorChatCustomViewHolder::class.java,
                R.layout.chat_custom_view_item_byte,
                this@ChatKitMessageListAdapter,
            )
            registerContentType(
                CustomCell.match.value,
                GardatorChatIncomingMatchMessageViewHolder::class.java,
                R.layout.chat_incoming_match_message_item_byte,
                GardatorChatOutcomingMatchMessageViewHolder::class.java,
                R.layout.chat_outcoming_match_message_item_byte,
                this@ChatKitMessageListAdapter,
            )

            // Layout used for the date separators between messages.
            this.setDateHeaderLayout(R.layout.chat_date_header_view_item)
        }
    }

    /**
     * ChatKit asks this for each registered content type. A message that is not a ChatKitMessage
     * wrapping a ChatMessageItem yields null here, so every check on it is false.
     */
    override fun hasContentFor(message: IMessage?, type: Byte): Boolean {
        val chatMessage = (message as? ChatKitMessage)?.data as? ChatMessageItem
        return when (type) {
            CustomCell.location.value -> chatMessage?.message is ChatMessageItem.MessageType.location
            CustomCell.match.value -> chatMessage?.message is ChatMessageItem.MessageType.match
            CustomCell.system.value -> chatMessage?.message is ChatMessageItem.MessageType.system
            CustomCell.deleted.value -> chatMessage?.message is ChatMessageItem.MessageType.deleted
            CustomCell.unknown.value -> chatMessage?.message is ChatMessageItem.MessageType.unknown
            // Header and footer entries are matched on the message object itself rather than on
            // its data.
            CustomCell.customView.value -> message is GardatorChatCustomViewHolder.ViewMessage
            else -> false
        }
    }
}
