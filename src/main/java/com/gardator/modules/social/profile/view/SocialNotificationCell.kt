/*
 * Renders one social notification row in a recycler list. The constructor resolves the view
 * binding and caches its child views. Each setItem call then stores the item, writes an HTML
 * message with a relative timestamp, binds up to two actor avatars and tints the background by
 * read state. The message string is chosen from formatted string resources by notification type
 * and actor count. Avatar and button taps go back to the caller through the listeners set with
 * setAvatarClickListener and setButtonClickListener, and these only fire once setItem has stored
 * an item.
 */
package com.gardator.modules.social.profile.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsatia.model.social.SocialNotification
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialNotificationsCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getRelativeTime
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class SocialNotificationCell(view: View) : RecyclerViewCell<SocialNotificationItem>(view) {

    /**
     * Both avatar views share this handler, so a tap on either one reports the whole item rather
     * than the actor that was tapped.
     */
    private val avatarClickHandler = View.OnClickListener {
        onAvatarClicked(it)
    }

    // The binding is lazy initialized so it's only triggered when a property is accessed
    private val bindingLazy = lazy { bindView(view) }
    private fun bindView(view: View) = SocialNotificationsCellBinding.bind(view)
    private fun getBinding(lazyBinding: Lazy<SocialNotificationsCellBinding>): SocialNotificationsCellBinding? {
        return lazyBinding.value
    }

    private var primaryUserView: GardatorUserView? = null
    private var secondaryUserView: GardatorUserView? = null

    private var messageView: TextView? = null
    private var actionButton: Button? = null
    private var containerLayout: ConstraintLayout? = null
    private var iconView: ImageView? = null
    private var buttonClickListener: ((SocialNotificationItem) -> Unit)? = null
    private var avatarClickListener: ((SocialNotificationItem) -> Unit)? = null
    private var item: SocialNotificationItem? = null

    /**
     * Reading the binding here resolves the lazy at once, so binding happens during construction.
     * The avatar listeners are attached once here, while the button listener is attached in
     * setItem.
     */
    init {
        primaryUserView = getBinding(bindingLazy)?.recipientUser
        secondaryUserView = getBinding(bindingLazy)?.senderUser
        messageView = getBinding(bindingLazy)?.messageText
        actionButton = getBinding(bindingLazy)?.button
        containerLayout = getBinding(bindingLazy)?.content
        iconView = getBinding(bindingLazy)?.image

        primaryUserView?.setOnClickListener(avatarClickHandler)
        secondaryUserView?.setOnClickListener(avatarClickHandler)
    }

    /**
     * Does nothing until setItem has stored an item, and the clicked view is ignored.
     */
    private fun onAvatarClicked(view: View) {
        item?.let { item ->
            avatarClickListener?.invoke(item)
        }
    }

    private fun onButtonClicked(view: View) {
        notifyButtonClicked()
    }

    /**
     * Picks a string resource by type and, for grouped types, by actor count, filling in the first
     * actor's name. For three or more actors the extra argument is the remaining count, so four
     * likers give the first name and "3". An empty actor list uses the 0/1 string with an empty
     * name, and a null type falls to else and yields an empty string.
     */
    private fun buildMessage(item: SocialNotificationItem): String {
        val count = item.actors.size

        return when (item.type) {
            SocialNotificationItemType.addMember -> {
                val memberName = wrapInBold(item.actors.firstOrNull()?.name ?: "")
                // addMember needs item.data to be a SocialNotification, or the cast throws. Only
                // this branch bolds its names, and a missing group name becomes empty bold text.
                val targetName = wrapInBold((item.data as SocialNotification).extras?.groupName ?: "")
                Context.getFormattedString(R.string.C0, memberName, targetName)
            }
            SocialNotificationItemType.like -> {
                when (count) {
                    0, 1 -> Context.getFormattedString(R.string.K0, item.actors.firstOrNull()?.name ?: "")
                    2 -> Context.getFormattedString(R.string.P0, item.actors.firstOrNull()?.name ?: "")
                    else -> Context.getFormattedString(R.string.O0, item.actors.firstOrNull()?.name ?: "", (item.actors.size - 1).toString())
                }
            }
            SocialNotificationItemType.comment -> {
                when (count) {
                    0, 1 -> Context.getFormattedString(R.string.F0, item.actors.firstOrNull()?.name ?: "")
                    2 -> Context.getFormattedString(R.string.H0, item.actors.firstOrNull()?.name ?: "")
                    else -> Context.getFormattedString(R.string.G0, item.actors.firstOrNull()?.name ?: "", (count - 1).toString())
                }
            }
            SocialNotificationItemType.commentLike -> {
                when (count) {
                    0, 1 -> Context.getFormattedString(R.string.L0, item.actors.firstOrNull()?.name ?: "")
                    2 -> Context.getFormattedString(R.string.N0, item.actors.firstOrNull()?.name ?: "")
                    else -> Context.getFormattedString(R.string.M0, item.actors.firstOrNull()?.name ?: "", (item.actors.size - 1).toString())
                }
            }
            SocialNotificationItemType.follow -> {
                Context.getFormattedString(R.string.J0, item.actors.firstOrNull()?.name ?: "")
            }
            // Tag types name the last actor rather than the first, which matches the actor shown
            // in the primary avatar.
            SocialNotificationItemType.postTag -> {
                Context.getFormattedString(R.string.R0, item.actors.lastOrNull()?.name ?: "")
            }
            SocialNotificationItemType.commentTag -> {
                Context.getFormattedString(R.string.I0, item.actors.lastOrNull()?.name ?: "")
            }
            // Priority alerts ignore the actors and format priorityAlertName, which falls back to
            // an empty string.
            SocialNotificationItemType.priorityAlertLastMinute -> {
                Context.getFormattedString(R.string.D0, item.priorityAlertName ?: "")
            }
            SocialNotificationItemType.priorityAlertLastSpot -> {
                Context.getFormattedString(R.string.E0, item.priorityAlertName ?: "")
            }
            SocialNotificationItemType.shareMatch -> {
                when (count) {
                    // With a single sharer, matchCreatedByUser chooses between S0 and T0.
                    0, 1 -> {
                        if (item.matchCreatedByUser)
                            Context.getFormattedString(R.string.S0, item.actors.firstOrNull()?.name ?: "")
                        else
                            Context.getFormattedString(R.string.T0, item.actors.firstOrNull()?.name ?: "")
                    }
                    2 -> Context.getFormattedString(R.string.V0, item.actors.firstOrNull()?.name ?: "")
                    else -> Context.getFormattedString(R.string.U0, item.actors.firstOrNull()?.name ?: "", (item.actors.size - 1).toString())
                }
            }
            else -> ""
        }
    }

    /**
     * Replaces the stored item that the click callbacks report, and reattaches the button listener
     * on every bind.
     */
    override fun setItem(item: SocialNotificationItem) {
        this.item = item
        actionButton?.setOnClickListener {
            onButtonClicked(it)
        }

        messageView?.let { textView ->
            val message = buildMessage(item)
            val relativeTime = item.created.getRelativeTime()
            // The message can hold HTML bold tags, so it is rendered as HTML with the relative
            // time appended in a grey font tag. A null time leaves only the trailing space inside
            // that tag.
            textView.setHtmlText("$message <font color=#7a7b7e>${relativeTime ?: ""} </font>")
        }

        // The primary avatar shows the last actor. With no actors it binds a null id and picture
        // and an empty name.
        primaryUserView?.bind(item.actors.lastOrNull()?.id, item.actors.lastOrNull()?.name ?: "", item.actors.lastOrNull()?.picture)
        // Priority alerts show the icon in place of the primary avatar.
        val isAnnouncement = item.type == SocialNotificationItemType.priorityAlertLastSpot || item.type == SocialNotificationItemType.priorityAlertLastMinute

        iconView?.setHidden(!isAnnouncement)
        primaryUserView?.setHidden(isAnnouncement)

        // With two or more actors, the first actor goes into the secondary avatar and the primary
        // shrinks from 40dp to 32dp. Both sizes are rewritten on every bind because a recycled
        // cell keeps whatever size it had before.
        if (item.actors.size > 1) {
            secondaryUserView?.bind(item.actors.firstOrNull()?.id, item.actors.firstOrNull()?.name ?: "", item.actors.firstOrNull()?.picture)
            secondaryUserView?.setHidden(false)
            primaryUserView?.layoutParams?.width = 32.dpToPxInt()
            primaryUserView?.layoutParams?.height = 32.dpToPxInt()
        } else {
            secondaryUserView?.setHidden(true)
            primaryUserView?.layoutParams?.width = 40.dpToPxInt()
            primaryUserView?.layoutParams?.height = 40.dpToPxInt()
        }

        // The background colour depends only on isRead.
        containerLayout?.setBackgroundColor(
            Context.getColorCompat(if (item.isRead) com.synedor.R.color.K else com.synedor.R.color.u)
        )
    }

    /**
     * Like onAvatarClicked, this stays silent until an item is stored.
     */
    private fun notifyButtonClicked() {
        item?.let { item ->
            buttonClickListener?.invoke(item)
        }
    }

    /**
     * Passing null clears the listener.
     */
    fun setButtonClickListener(listener: ((SocialNotificationItem) -> Unit)?) {
        buttonClickListener = listener
    }

    fun setAvatarClickListener(listener: ((SocialNotificationItem) -> Unit)?) {
        avatarClickListener = listener
    }
}
