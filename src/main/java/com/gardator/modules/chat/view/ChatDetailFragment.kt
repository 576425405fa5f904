/*
 * Renders one chat conversation. The presenter pushes a ChatDetailViewState through showDetail and
 * message lists through showMessages, and the fragment applies them to the toolbar, banner,
 * warning strip, loading and error views, input field and a ChatKit message list. The message
 * adapter is created only once a non-null sender arrives. Messages that come earlier are held and
 * replayed, and header and lock views are reapplied whenever the adapter is rebuilt. Attachment
 * choices, text input, taps on messages and toolbar actions on a selection go to the presenter.
 * The last applied state is kept so that input and attachment requests can divert to the unlock
 * sheet while the chat is lockedByMe.
 */
package com.gardator.modules.chat.view

import com.gardator.modules.chat.model.ChatMessageItem
import com.gardator.modules.chat.model.ChatMessageItem.MessageType
import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.stfalcon.chatkit.commons.models.IMessage
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.gardator.R
import com.gardator.databinding.ChatDetailFragmentBinding
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.nonEmpty
import com.gardator.modules.chat.presenter.ChatDetailPresenter
import com.gardator.modules.chat.view.chatkit.ChatKitMessageListAdapter
import com.gardator.modules.chat.view.chatkit.toChatKitMessage
import com.gardator.modules.chat.view.custom.ChatDetailLockView
import com.gardator.modules.chat.view.custom.ChatDetailUserHeaderView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.ImagePickerBehavior
import com.synedor.behavior.media.PictureSource
import com.synedor.components.image.ImageViewer
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.setHidden
import java.io.File
import java.util.Date
import com.gardator.modules.social.extension.presenter

/**
 * True only for the current user's own text, image, location or match messages. It is false for a
 * message of another user, for system, deleted or unknown ones, and for one that does not carry a
 * ChatMessageItem. For example, an own text gives true and the same text from someone else gives
 * false. It decides whether the toolbar offers deletion.
 */
private val IMessage.canBeDeleted: Boolean
    get() {
        val message = chatMessageItem ?: return false
        
        if (!message.userIsMe) {
            return false
        }
        
        return when (message.message) {
            is MessageType.text, is MessageType.image, is MessageType.location, is MessageType.match -> true
            is MessageType.system, is MessageType.deleted, is MessageType.unknown -> false
        }
    }

/**
 * Null when the message is not a ChatKitMessage or its data is not a ChatMessageItem; the helpers
 * around it treat that null as not matching.
 */
private val IMessage.chatMessageItem: ChatMessageItem?
    get() {
        val message = this as? ChatKitMessage
        
        return message?.data as? ChatMessageItem
    }

/**
 * False for messages without a ChatMessageItem; showMessages uses it, with isUnknownMessage, to
 * break message groups.
 */
val IMessage.isSystemMessage: Boolean get() = chatMessageItem?.message is MessageType.system

private val IMessage.isUnknownMessage: Boolean get() = chatMessageItem?.message is MessageType.unknown

class ChatDetailFragment : PresenterFragment<ChatDetailPresenter>(2131558456), IChatDetailView {

    /**
     * Bound in onCreateView; every view accessor below reads it, so none may run before that
     * binding succeeds.
     */
    private lateinit var binding: ChatDetailFragmentBinding

    /**
     * Last state applied by showDetail, null until its first call. It is compared to skip repeated
     * states and read for the lock status when input or attachments are requested.
     */
    private var viewState: ChatDetailViewState? = null
    /**
     * Latest list passed to showMessages, kept so setupMessageAdapter can replay it into a new
     * adapter; nothing clears it.
     */
    private var pendingItems: List<ChatMessageItem>? = null

    /**
     * Null until showDetail first sees a non-null sender, and replaced on each later sender
     * change; calls through it use ?. and do nothing before then.
     */
    private var messageAdapter: ChatKitMessageListAdapter? = null

    /**
     * Warning text that last made the warning strip visible; it stops updateWarningBanner from
     * restarting the strip for the same text.
     */
    private var lastWarningText: String? = null

    private val menuButton: GardatorToolbarButton =
        GardatorToolbarButton(icon = 2131231654) {
            showChatOptions()
        }
    private val deleteButton: GardatorToolbarButton =
        GardatorToolbarButton(icon = 2131232118) {
            deleteMessages()
        }
    private val copyButton: GardatorToolbarButton =
        GardatorToolbarButton(icon = 2131231360) {
            copySelectedMessage()
        }
    /**
     * Only the initial toolbar action; updateToolbarActions later replaces the actions depending
     * on the selection.
     */
    private val toolbarButtons: List<GardatorToolbarButton> = listOf(
        menuButton,
    )

    private val imagePicker = ImagePickerBehavior(this)

    /**
     * Nothing opens without a context. The camera row hides when imagePicker.hasCamera() is false,
     * and the location row calls removeAttachment, which asks the presenter to send the current
     * location.
     */
    private fun showAttachmentOptions() {
        val context = this.context ?: return

        ChatAttachmentOptionsBottomSheetDialog(context).apply {
            cameraVisible = imagePicker.hasCamera()
            setOnCameraSelected(::openCamera)
            setOnGallerySelected(::openGallery)
            setOnLocationSelected(::removeAttachment)
        }.show()
    }

    private fun openCamera() {
        imagePicker.pick(PictureSource.Camera, ::onCameraImageResult)
    }

    /**
     * A null file from the picker is reported as a generic error; otherwise it is sent as a
     * picture. Gallery picks are handled the same way below.
     */
    private fun onCameraImageResult(file: File?) {
        if (file == null) {
            presenter.showGenericError()
        } else {
            presenter.sendPicture(file)
        }
    }

    private fun openGallery() {
        imagePicker.pick(PictureSource.Gallery, ::onGalleryImageResult)
    }

    private fun onGalleryImageResult(file: File?) {
        if (file == null) {
            presenter.showGenericError()
        } else {
            presenter.sendPicture(file)
        }
    }

    private fun removeAttachment() {
        presenter.sendCurrentLocation()
    }

    private fun showUnlockOptions() {
        val context = this.context ?: return

        ChatUnlockOptionsBottomSheetDialog(context).apply {
            unlockAction = ::onUnlockRequested
        }.show()
    }

    private fun onUnlockRequested() {
        presenter.unlockChat()
    }

    /**
     * A banner type fills and shows the top banner and removes any list footer. A userHeader hides
     * the banner and installs a header view as the adapter footer. Any other type hides both.
     * Without an adapter the userHeader case shows nothing, which is why showDetail reapplies info
     * after building a new adapter.
     */
    private fun updateHeader(
        type: ChatDetailViewType
    ) {
        when (type) {
            is ChatDetailViewType.banner -> {
                bannerTitle.text = type.title
                bannerSubtitle.text = type.subtitle

                bannerView.setHidden(false)
                messageAdapter?.setFooterView(null)
            }
            is ChatDetailViewType.userHeader -> {
                bannerView.setHidden(true)

                // Returns without a footer when detached from a context; the banner is already
                // hidden by then.
                val context = this.context ?: return
                messageAdapter?.let { adapter ->
                    adapter.setFooterView(
                        ChatDetailUserHeaderView(context)
                            .apply {
                                // The header gets the presenter's openThreadSubject as its action,
                                // the same call the banner tap makes.
                                bindHeader(type, requirePresenter()::openThreadSubject)
                            }
                    )
                }
            }
            else -> {
                bannerView.setHidden(true)
                messageAdapter?.setFooterView(null)
            }
        }
    }

    private fun updateInputState(
        state: ChatDetailViewState,
    ) {
        // Input is enabled only when loading has finished and no one else holds the lock. For
        // example, loaded with lockedByMe enables it, while loaded with lockedByOther or loading
        // with unlocked disables it. Input sent while lockedByMe is then diverted in
        // onInputChanged.
        val isLockedByOther = state.lockStatus == ChatDetailViewLockStatus.lockedByOther
        val enabled = state.loadingStatus == ChatDetailViewLoadingStatus.loaded
                && (isLockedByOther == false)

        setInputEnabled(enabled)
    }

    /**
     * The overlay is the inverse of the input: shown while input is disabled and hidden while it
     * is enabled.
     */
    private fun setInputEnabled(enabled: Boolean) {
        messageInput.run {
            setEnabled(enabled)
            inputEditText.setEnabled(enabled)
        }
        inputOverlay.setHidden(enabled)
    }

    private fun updateLoadingStatus(
        status: ChatDetailViewLoadingStatus,
    ) {
        // Each error state hides the spinner and shows the error view. errorChat keeps whatever
        // title and description that view already shows, while errorAccess and errorLogin set one
        // fixed pair of strings.
        when (status) {
            ChatDetailViewLoadingStatus.errorChat,
            ChatDetailViewLoadingStatus.errorAccess,
            ChatDetailViewLoadingStatus.errorLogin -> {
                loadingView.setHidden(true)

                errorView.setHidden(false)

                if (status == ChatDetailViewLoadingStatus.errorAccess
                    || status == ChatDetailViewLoadingStatus.errorLogin) {
                    errorTitle.text = com.synedor.utils.getString(2131952139)
                    errorDescription.text = com.synedor.utils.getString(2131952138)
                }
            }
            ChatDetailViewLoadingStatus.loading -> {
                loadingView.setHidden(false)
                errorView.setHidden(true)
            }
            ChatDetailViewLoadingStatus.loaded -> {
                loadingView.setHidden(true)
                errorView.setHidden(true)
            }
        }
    }

    private fun updateLockStatus(
        lockStatus: ChatDetailViewLockStatus,
    ) {
        // unlocked removes the list header. lockedByOther and lockedByMe both install a lock view
        // set to that status. Without a context or an adapter nothing changes.
        when (lockStatus) {
            ChatDetailViewLockStatus.unlocked -> {
                messageAdapter?.setHeaderView(null)
            }
            else -> {
                val context = this.context ?: return
                messageAdapter?.let { adapter ->
                    adapter.setHeaderView(
                        ChatDetailLockView(context)
                            .apply {
                                setItem(lockStatus)
                            }
                    )
                }
            }
        }
    }

    /**
     * Reads the text showDetail has just put in the label. Empty or null text hides the strip and
     * forgets the last text. New text shows the strip and schedules it to hide after 10 seconds.
     * Text equal to lastWarningText changes nothing, so a strip that already auto-hid stays
     * hidden. For example, "A" shows, "A" again does nothing, and "B" shows again.
     */
    private fun updateWarningBanner() {
        val currentText = warningLabel.text?.toString()

        if (currentText.isNullOrEmpty()) {
            warningView.setHidden(true)
            lastWarningText = null
        } else if (currentText != lastWarningText) {
            lastWarningText = warningLabel.text?.toString()
            warningView.setHidden(false)
            // Hide the warning after a while unless its text has changed meanwhile
            Handler(Looper.getMainLooper()).postDelayed({
                // The captured currentText is checked against the label when the timer fires, so a
                // later text change cancels this hide and leaves the newer timer in charge.
                if (warningLabel.text?.toString() != currentText) return@postDelayed
                warningView.visibility = View.GONE
            }, 10000)
        }
    }

    // ChatKit Helpers

    private fun setupMessageAdapter(
        sender: ChatDetailViewSender
    ) {
        // The adapter is built for the sender's id, so each sender change yields a fresh adapter
        // with no footer, header or messages.
        messageAdapter = ChatKitMessageListAdapter(sender.id).apply {
            setDateHeadersFormatter(::formatDate)
        }
        // The first registered id opens the user profile, image opens the full-screen viewer,
        // locationImage opens the location, cardLayout joins a match, and the last id forwards a
        // match.
        messageAdapter?.registerViewClickListener(2131363389, ::onMessageAction)
        messageAdapter?.registerViewClickListener(R.id.image, ::onImageMessageClicked)
        messageAdapter?.registerViewClickListener(R.id.locationImage, ::onMessageTapped)
        messageAdapter?.registerViewClickListener(R.id.cardLayout, ::onMatchItemClicked)
        messageAdapter?.registerViewClickListener(2131364272, ::onMatchItemLongClicked)
        // Selection changes are reported to updateToolbarActions.
        messageAdapter?.enableSelectionMode(::updateToolbarActions)

        messagesList.setAdapter(messageAdapter)
        // Replays messages that arrived before this adapter existed or were shown by the previous
        // one.
        pendingItems?.let(::showMessages)
    }

    /**
     * Any message carrying a ChatMessageItem goes to openLocation; others are ignored.
     */
    private fun onMessageTapped(view: View, message: IMessage) {
        val data = (message as? ChatKitMessage)?.data as? ChatMessageItem
        data?.let { presenter.openLocation(it) }
    }

    /**
     * Only match messages reach the presenter; all other taps return early, and the long-click
     * handler below filters the same way.
     */
    private fun onMatchItemClicked(view: View, message: IMessage) {
        val match = (((message as? ChatKitMessage)?.data as? ChatMessageItem)
            ?.message as? ChatMessageItem.MessageType.match)?.match ?: return

        presenter.joinMatch(match)
    }

    private fun onMatchItemLongClicked(view: View, message: IMessage) {
        val match = (((message as? ChatKitMessage)?.data as? ChatMessageItem)
            ?.message as? ChatMessageItem.MessageType.match)?.match ?: return

        presenter.forwardMatch(match)
    }

    /**
     * A selection that contains any match message is not kept. The first selected match opens the
     * presenter's message options, the selection is cleared and the toolbar stays as it was.
     * Otherwise delete appears when something is selected and at least one selected message passes
     * canBeDeleted, copy appears when anything is selected, and the menu always appears. For
     * example, one own text gives delete, copy and menu, someone else's text gives copy and menu,
     * and nothing selected gives only the menu.
     */
    private fun updateToolbarActions(
        count: Int,
    ) {
        val containsMatch = messageAdapter?.selectedMessages?.any {
            it.chatMessageItem?.message is ChatMessageItem.MessageType.match
        } == true

        if (containsMatch) {
            // first finds an element here because containsMatch has already found a selected match
            // with a ChatMessageItem.
            presenter.showMessageOptions(
                item = messageAdapter?.selectedMessages?.first { it.chatMessageItem?.message is ChatMessageItem.MessageType.match }
                    ?.chatMessageItem ?: return
            )

            messageAdapter?.unselectAllItems()
            return
        }

        toolbar.setRightActions(
            listOfNotNull(
                deleteButton.takeIf { count > 0 && messageAdapter?.selectedMessages?.any { it.canBeDeleted } == true },
                copyButton.takeIf { count > 0 },
                menuButton,
            )
        )
    }

    private fun formatDate(
        date: Date,
    ): String {
        return date.formatDateOrRelativeDay()
    }

    private fun onMessageAction(
        view: View,
        message: IMessage
    ) {
        val data = (message as? ChatKitMessage)?.data as? ChatMessageItem

        // Messages without a ChatMessageItem do not open a profile.
        data?.let(requirePresenter()::openUserProfile)
    }

    private fun onImageMessageClicked(
        view: View,
        message: IMessage,
    ) {
        // Needs an attached activity and an image message with a non-null url; otherwise the tap
        // does nothing.
        val context: FragmentActivity = activity ?: return
        val data = (message as? ChatKitMessage)?.data as? ChatMessageItem

        val imageItem = data?.message as? ChatMessageItem.MessageType.image ?: return

        imageItem.url?.let { imageUrl ->
            ImageViewer.showImage(imageUrl, withContext = context)
        }
    }

    private fun getMessageText(
        message: IMessage,
    ): String {
        // A message with null text contributes an empty string, which becomes an empty line when
        // copied.
        return message.getText().orEmpty()
    }

    /**
     * These accessors give generic binding names their roles on this screen; each reads binding,
     * so none works before onCreateView has bound it.
     */
    private val bannerSubtitle get() = binding.subtitleText

    private val bannerTitle get() = binding.titleText

    private val bannerView get() = binding.headerLayout

    private val errorDescription get() = binding.descriptionText

    private val errorTitle get() = binding.statusText

    private val errorView get() = binding.loadChatFiles

    private val loadingView get() = binding.bottomFrame

    private val messageInput get() = binding.messageInput

    private val inputOverlay get() = binding.topDivider

    private val messagesList get() = binding.messagesList

    private val toolbar get() = binding.toolbar

    private val warningLabel get() = binding.hintText

    private val warningView get() = binding.bottomLinear

    private fun onBannerClicked(view: View) {
        presenter.openThreadSubject()
    }

    /**
     * While the chat is lockedByMe the attachment button opens the unlock sheet instead; with no
     * state yet, attachments are offered.
     */
    private fun onAttachmentsRequested() {
        val viewState = viewState

        if (viewState?.lockStatus == ChatDetailViewLockStatus.lockedByMe) {
            showUnlockOptions()
        } else {
            showAttachmentOptions()
        }
    }

    /**
     * While lockedByMe the text is not sent, the unlock sheet opens and false is returned. In
     * every other case, including no state yet, the text goes to the presenter and true is
     * returned.
     */
    private fun onInputChanged(
        input: CharSequence,
    ): Boolean {
        val viewState = viewState
        return if (viewState?.lockStatus == ChatDetailViewLockStatus.lockedByMe) {
            showUnlockOptions()
            false
        } else {
            presenter.sendText(input.toString())
            true
        }
    }

    // Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binds the view made by the superclass; if that is null, binding is never set.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ChatDetailFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        // Drops the banner's click listener before the superclass tears the view down.
        bannerView.setOnClickListener(null)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the menu action only; selection changes replace it.
        toolbar.setRightActions(toolbarButtons)

        bannerView.setOnClickListener(::onBannerClicked)

        messageInput.inputEditText.applyTextAppearance(2132018755)

        messageInput.setAttachmentsListener(::onAttachmentsRequested)
        messageInput.setInputListener(::onInputChanged)
    }

    override fun showDetail(
        state: ChatDetailViewState,
    ) {
        // An equal state is ignored. Loading and input state are reapplied on every other call,
        // while sender, info and lock status are applied only when they change, or, for info and
        // lock status, when the sender changes.
        if (state == viewState) return
        val lastViewState = viewState
        viewState = state

        // Senders compare by value. When old and new are both null this is false and no adapter is
        // built, so the adapter appears with the first non-null sender.
        val senderChanged = state.sender != lastViewState?.sender
        state.sender.takeIf { senderChanged }?.let(::setupMessageAdapter)

        // A null info is never applied, so title, header and warning keep their previous values. A
        // sender change forces this block because the new adapter has lost its footer.
        state.info.takeUnless { it == lastViewState?.info && !senderChanged }?.let {
            setTitleText(it.name)
            updateHeader(it.type)
            warningLabel.text = it.warningInfo
            updateWarningBanner()
        }

        // Loading status and input state are recomputed on every accepted call, whatever changed.
        updateLoadingStatus(state.loadingStatus)
        updateInputState(state)

        // A new adapter starts without a lock header, so a sender change reapplies the lock status
        // even when it is unchanged.
        if (senderChanged || state.lockStatus != lastViewState?.lockStatus) {
            updateLockStatus(state.lockStatus)
        }
    }

    // Public

    internal fun showChatOptions() {
        // Reached from the toolbar menu button.
        presenter.openChatInfo()
    }

    override fun showMessages(items: List<ChatMessageItem>) {
        // The raw items are stored before conversion, so a later adapter can rebuild its list from
        // them.
        pendingItems = items

        // The neighbour checks below use indices of this converted list, not of items.
        val chatKitMessages = items.mapNotNullCatching { it.toChatKitMessage() }
        // A message starts or ends a group when its neighbour comes from another user
        // or is a system or unknown message
        chatKitMessages.forEachIndexed { index, message ->
            message.visible = if (index > 0) {
                val isNotGrouped = chatKitMessages[index - 1].getUser().getId() != message.getUser().getId()
                        || chatKitMessages[index - 1].isSystemMessage
                        || chatKitMessages[index - 1].isUnknownMessage
                isNotGrouped
            } else {
                true
            }

            message.enabled = if (index < chatKitMessages.size - 1) {
                val isNotGrouped = chatKitMessages[index + 1].getUser().getId() != message.getUser().getId()
                        || chatKitMessages[index + 1].isSystemMessage
                        || chatKitMessages[index + 1].isUnknownMessage
                isNotGrouped
            } else {
                true
            }
        }

        // Does nothing before an adapter exists; setupMessageAdapter replays pendingItems then.
        messageAdapter?.setMessages(chatKitMessages)
    }

    internal fun copySelectedMessage() {
        // With no adapter, or when nonEmpty gives null, nothing is copied.
        val selected = messageAdapter?.selectedMessages
            ?.nonEmpty()
            ?: return

        // Texts are joined one per line, and the selection is cleared once the presenter has the
        // text.
        val text = selected
            .toList()
            .mapNotNullCatching(::getMessageText)
            .joinToString(separator = "\n")

        presenter.copyText(text)
        messageAdapter?.unselectAllItems()
    }

    internal fun deleteMessages() {
        // Selected messages without a ChatMessageItem are dropped. With no adapter or an empty
        // result nothing is deleted, and otherwise the selection is cleared after the presenter
        // call.
        val selected = messageAdapter?.selectedMessages
            ?.mapNotNullCatching { it.chatMessageItem }
            ?.nonEmpty()
            ?: return
        presenter.delete(selected)
        messageAdapter?.unselectAllItems()
    }
}
