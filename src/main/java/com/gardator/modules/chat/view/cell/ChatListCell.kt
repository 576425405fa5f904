/*
 * Binds one chat summary into a list row: name, optional description and last message, a formatted
 * date, an unread badge, up to four avatar images and two status icons. Every view is set on each
 * call, so a recycled row never keeps state from the item it showed before.
 */
package com.gardator.modules.chat.view.cell

import android.view.View
import com.gardator.databinding.ChatListCellBinding
import com.gardator.foundation.extension.isToday
import com.gardator.modules.chat.model.ChatListItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes

class ChatListCell(view: View) : RecyclerViewCell<ChatListItem>(view) {

    private val binding = ChatListCellBinding.bind(view)

    private fun name() = binding.chatUsername
    private fun description() = binding.actionText
    private fun date() = binding.chatDate
    private fun lastMessage() = binding.chatMessage
    private fun badge() = binding.chatUnreadCounter
    private fun lockedIcon() = binding.chatStatus
    private fun mutedIcon() = binding.chatDeleted
    private fun imageViews() =
        listOf(
            binding.chatAvatar,
            binding.deleteIv,
            binding.pinIv,
            binding.muteIv,
        )

    private fun avatarPlaceholder() = binding.actionIcon

    override fun setItem(item: ChatListItem) {
        name().text = item.name
        description().text = item.description
        description().setHidden(item.description == null)

        lastMessage().text = item.lastMessage
        lastMessage().setHidden(item.lastMessage == null)

        // A date from today shows the time of day followed by the dd/MM/yy date; other days show
        // only the date, and a null date leaves the text empty.
        date().text =
            item.date?.let {
                if (it.isToday()) {
                    it.formatTimeOfDay() + " " + it.formatDate("dd/MM/yy")
                } else {
                    it.formatDate("dd/MM/yy")
                }
            }

        badge().text = item.unreadCount.toString()
        // Zero or negative counts hide the badge.
        badge().setHidden(item.unreadCount <= 0)

        // Hide every avatar slot (and its container), then show one slot per photo
        imageViews().forEach {
            it.setHidden(true)
            (it.parent as? View)?.setHidden(true)
        }
        // Photos fill the slots in order, so two photos show chatAvatar and deleteIv while the
        // other two stay hidden; photos beyond the fourth are ignored.
        imageViews().forEachIndexed { index, imageView ->
            if (item.photos.size > index) {
                imageView.setImageFromUrlWithPlaceholderRes(
                    item.photos[index],
                    com.synedor.R.drawable.ic_player_placeholder,
                )
                imageView.setHidden(false)
                (imageView.parent as? View)?.setHidden(false)
            }
        }
        // The placeholder appears only when there are no photos at all.
        avatarPlaceholder().setHidden(item.photos.isNotEmpty())

        lockedIcon().setHidden(!item.locked)
        mutedIcon().setHidden(!item.muted)
    }
}
