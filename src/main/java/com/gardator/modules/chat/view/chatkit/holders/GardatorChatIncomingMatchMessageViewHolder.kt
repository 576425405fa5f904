/*
 * Binds an incoming match card, which shows a match's header, date, icon, venue, rating, free
 * spots, gender and a row of player slots, inside ChatKit's incoming image holder. onBind runs the
 * base bind, sets the status icon's visibility, clears two backgrounds and binds the avatar. It
 * then fills the card from message.matchDetail?.chatMatchItem. Unlike the other incoming holders,
 * it sets no bubble background, margins, sender name or footer. If the message has no match item,
 * the whole card block is skipped, including the status icon image step.
 */
package com.gardator.modules.chat.view.chatkit.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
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
import com.stfalcon.chatkit.messages.MessageHolders

/**
 * Reflects every mode of being of incoming view holder
 */
class GardatorChatIncomingMatchMessageViewHolder(itemView: View, payload: Any?)
    : MessageHolders.IncomingImageMessageViewHolder<ChatKitMessage>(itemView, payload) {

    private val titleText: TextView = itemView.findViewById(R.id.chatMatchTitle)
    private val subtitleText: TextView = itemView.findViewById(R.id.chatMatchSubtitle)
    private val nameText: TextView = itemView.findViewById(R.id.chatMatchName)
    private val logoImage: ImageView = itemView.findViewById(R.id.chatMatchLogo)
    private val detailText: TextView = itemView.findViewById(R.id.chatMatchDetail)
    private val descriptionContainer: View = itemView.findViewById(R.id.chatMatchDescriptionContainer)
    private val descriptionText: TextView = itemView.findViewById(R.id.chatMatchDescription)
    private val scoreContainer: View = itemView.findViewById(R.id.chatMatchScoreContainer)
    private val scoreText: TextView = itemView.findViewById(R.id.chatMatchScoreText)
    /**
     * The number of player slots is fixed by this container's children in the layout, not by the
     * number of players.
     */
    private val playersContainer: LinearLayout = itemView.findViewById(R.id.chatMatchPlayersContainer)
    private val statusIcon: ImageView = itemView.findViewById(R.id.status)

    private val avatarView: ImageView = itemView.findViewById(R.id.messageUserAvatar)
    private val dateText: TextView = itemView.findViewById(R.id.messageTimeText)

    override fun onBind(message: ChatKitMessage) {
        super.onBind(message)

        this.statusIcon.visibility = if (message.enabled) View.VISIBLE else View.INVISIBLE

        // Clears the title's background and the base holder's image overlay; the overlay is
        // nullable, hence the safe call.
        this.titleText.background = null
        imageOverlay?.background = null

        // Bindeamos el usuario por fin
        message.getUser().avatarResource?.let {
            this.avatarView.setImageResource(it)
        } ?: this.avatarView.setImageDrawable(null)

        message.matchDetail?.chatMatchItem?.let { item ->

            this.titleText.text = item.formatMatchHeader()
            this.subtitleText.text = item.formatMatchDate()
            this.logoImage.setImageResourceOrClear(item.getIconResource())

            // Falls back to the address when there is no tenant name.
            this.nameText.text = item.tenantName ?: item.address
            this.detailText.text = item.formatRating()
            // A null free-spot count is treated as 0: null or 0 hides the score block, and 3 shows
            // it.
            this.scoreContainer.isVisible = (item.freeSpots ?: 0) != 0
            this.scoreText.text = item.formatPlayerCount()
            // The description block shows only when gender is non-null and non-empty; its text is
            // set either way.
            this.descriptionContainer.isVisible = item.gender.isNullOrEmpty().not()
            this.descriptionText.text = item.gender

            this.dateText.text = item.getDateLabel()

            // Slot i shows players[i] or is set to GONE when there is no such player. With four
            // slots and two players, slots 0 and 1 show and 2 and 3 are gone. Players beyond the
            // last slot are not shown.
            val playersViews = this.playersContainer.getChildViews()
            playersViews.forEachIndexed { index, playerContainerView ->
                val matchItemPlayer = item.players.getOrNull(index)
                if (matchItemPlayer == null) {
                    playerContainerView.visibility = View.GONE
                } else {
                    playerContainerView.visibility = View.VISIBLE

                    playerContainerView.findViewById<TextView>(R.id.chatMatchItemPlayerName).text = matchItemPlayer.name
                    // The player's name is passed as both the id and the display name.
                    playerContainerView.findViewById<GardatorUserView>(R.id.chatMatchItemPlayerUserView).bind(
                        id = matchItemPlayer.name,
                        name = matchItemPlayer.name,
                        image = matchItemPlayer.picture
                    )
                }
            }

            // Bindeamos el usuario por fin
            if (message.getUser().avatarUrl == null) {
                // Runs only inside the match-item block and only when the sender has no avatar
                // URL.
                this.statusIcon.setImageResource(R.drawable.ic_info)
            }
        }

    }


}
