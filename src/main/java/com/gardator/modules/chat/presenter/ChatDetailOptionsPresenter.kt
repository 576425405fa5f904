/*
 * Builds the options state for one chat thread and runs the actions offered from it, each sent to
 * chatService with the thread's id. The lock actions and leaveChat set loading while their request
 * is pending. Because the loading setter calls refreshView, the view is redrawn when a request
 * starts and when it ends. Every enabled flag is worked out from the session user id, which is
 * read fresh from userService on each check, so no permission state is stored here.
 */
package com.gardator.modules.chat.presenter

import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.isLockedByUser
import com.dalsatia.model.chat.isModerator
import com.dalsatia.model.chat.isUserActive
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IChatService
import com.dalsatia.service.IUserService
import com.gardator.modules.chat.view.ChatDetailOptionsViewState
import com.gardator.modules.chat.view.IChatDetailOptionsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.modules.social.extension.view

class ChatDetailOptionsPresenter(
    private val chatThread: ChatThread,
    private val onLeaveThread: () -> Unit,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val chatService: IChatService,
    private val userService: IUserService
) : Presenter<IChatDetailOptionsView>() {

    /**
     * Every assignment pushes a new view state, even when the value does not change.
     */
    private var loading: Boolean = false
        set(newValue) {
            field = newValue
            refreshView()
        }

    fun deleteChat() {
        chatService.leaveThread(threadId = chatThread.id)

        // The dismissal does not wait for the outcome of leaveThread, and nothing is dismissed
        // when no view is attached.
        view?.also { navigationManager.dismiss(it) }
    }

    override fun onResume() {
        super.onResume()

        // Redraws on each resume so the flags match the session user at that moment.
        refreshView()
    }

    fun leaveChat() {
        // This is the same check that drives leaveEnabled, so a call while the option is disabled
        // does nothing.
        if (!canLeave()) return

        loading = true

        // onLeaveThread runs only when this fetch succeeds, and errors go to the message bar. The
        // always block clears loading on both paths.
        chatService.getChatThread(threadId = chatThread.id)
            .onFulfilled {
                onLeaveThread()
            }
            .fail(messageBarManager::reportError)
            .always {
                loading = false
            }
    }

    fun lock() {
        if (!canLock()) return

        updateLock(isLocked = true)
    }

    fun unlock() {
        if (!canUnlock()) return

        updateLock(isLocked = false)
    }

    fun reportThread() {
        chatService.archiveThread(threadId = chatThread.id)

        view?.also { navigationManager.dismiss(it) }
    }

    /**
     * Shared by lock and unlock. The view is dismissed only on success, so after a failure it
     * stays open and shows the error.
     */
    private fun updateLock(isLocked: Boolean) {
        loading = true

        chatService.setThreadLocked(threadId = chatThread.id, locked = isLocked)
            .onFulfilled {
                view?.also { navigationManager.dismiss(it) }
            }
            .fail(messageBarManager::reportError)
            .always {
                loading = false
            }
    }

    private fun refreshView() {
        // When there is no session user this is null, so every action flag and both mute flags
        // come out false.
        val currentUserId: Id? = userService.observeUserSession().value
        val shouldAllowNotifications: ChatThread.UserData? = currentUserId
            ?.let { userId -> chatThread.users[userId] }

        view?.showOptions(
            state = ChatDetailOptionsViewState(
                isLoading = loading,
                leaveEnabled = canLeave(),
                lockEnabled = canLock(),
                unlockEnabled = canUnlock(),
                muteEnabled = shouldAllowNotifications?.muted == false,
                unmuteEnabled = shouldAllowNotifications?.muted == true
            )
        )
    }

    private fun canLeave(): Boolean {
        // When there is no session user, the option is disabled.
        val userId: Id = userService.observeUserSession().value ?: return false

        return chatThread.isUserActive(userId)
    }

    private fun canLock(): Boolean {
        val userId: Id = userService.observeUserSession().value ?: return false

        return chatThread.isModerator(userId)
    }

    private fun canUnlock(): Boolean {
        val userId: Id = userService.observeUserSession().value ?: return false

        return chatThread.isLockedByUser(userId)
    }
}
