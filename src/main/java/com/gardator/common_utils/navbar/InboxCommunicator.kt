package com.gardator.common_utils.navbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.dalsatia.service.IChatService
import com.dalsatia.service.INotificationService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.communicators.IInboxCommunicator
import com.gardator.common_utils.communicators.InboxCount

/**
 * The inbox badge: the signed-in user's unread chat threads, and whether notifications are unread.
 * Each change of user starts again from an empty count.
 */
class InboxCommunicator(
    private val userService: IUserService,
    private val chatService: IChatService,
    private val notificationService: INotificationService
) : IInboxCommunicator {

    override val source: LiveData<InboxCount> = object : MediatorLiveData<InboxCount>() {
        // Asked again each time the badge shows again (its screen resumes), so notifications seen meanwhile clear it.
        override fun onActive() {
            super.onActive()
            if (userService.observeUserSession().value != null) countNotifications(this)
        }
    }.apply {
        var threads: LiveData<Result<Int>>? = null
        addSource(userService.observeUserSession()) { userId ->
            threads?.let { removeSource(it) }
            value = InboxCount()
            threads = userId?.let { chatService.observeUnreadThreads(it) }?.also { unread ->
                addSource(unread) { result -> result.onSuccess { value = (value ?: InboxCount()).copy(unreadChats = it) } }
            }
            if (userId != null) countNotifications(this)
        }
    }

    private fun countNotifications(count: MediatorLiveData<InboxCount>) = notificationService.countUnread().onFulfilled {
        count.postValue((count.value ?: InboxCount()).copy(unreadNotifications = it == true))
    }
}
