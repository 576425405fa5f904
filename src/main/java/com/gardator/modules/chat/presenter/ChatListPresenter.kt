/*
 * Shows the current user's chat threads as list items and handles taps and actions on them.
 * onResume calls loadThreads, which observes chatService for up to limit threads. Each result
 * stores the threads, starts updateUsers to fetch user records, and redraws through refreshView.
 * Item names, photos and message previews depend on those user records, so the list is redrawn
 * again as more users arrive. onPause disposes the observation, and loadMore raises limit by 20
 * and subscribes again.
 */
package com.gardator.modules.chat.presenter

import com.dalsatia.model.chat.ChatMessage
import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.date
import com.dalsatia.model.chat.isLocked
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IChatService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.remoteconfig.providers.IChatRemoteConfigurationProvider
import com.gardator.modules.chat.coordinator.IChatCoordinator
import com.gardator.modules.chat.model.ChatListItem
import com.gardator.modules.chat.view.IChatListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.extensions.formatShortDate
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

class ChatListPresenter(
    private val coordinator: IChatCoordinator,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val chatService: IChatService,
    private val userService: IUserServiceCache,
    private val remoteConfigurationProvider: IChatRemoteConfigurationProvider,
    private val isEmbeddedView: Boolean = false
) : Presenter<IChatListView>() {

    /**
     * Stays null until the first successful result. While it is null, refreshView draws nothing
     * and errors are shown in the message bar.
     */
    private var threads: List<ChatThread>? = null

    private var loading: Boolean = false
        set(value) {
            field = value
            // The loading indicator appears only before any threads exist, so reloads after
            // loadMore or a resume keep the current list on screen.
            view?.setLoadingState(loading && threads == null, isEmbeddedView)
        }
    private val disposal = Disposal()
    private var users: List<User> = emptyList()
    /**
     * Grows by 20 on each loadMore and survives pause and resume, so a resumed list reloads with
     * the enlarged limit.
     */
    private var limit: Int = 20

    private fun loadThreads() {
        val currentUserId = currentUserId() ?: return

        // Drops the previous observation first, so only one thread subscription is active at a
        // time.
        disposal.disposeAll()
        loading = true

        chatService.observeUserThreads(userId = currentUserId, limit = limit)
            .observe { result ->
                result ?: return@observe
                result.onSuccess {
                    threads = it
                    updateUsers()
                    chatService.updateThreads(threads = it)
                }
                if (result.exceptionOrNull() != null && threads == null) {
                    messageBarManager.showError(2131954143)
                }
                loading = false
                refreshView()
            }
            .addTo(disposal)
    }

    private fun currentUserId(): Id? = userService.observeUserSession().value

    /**
     * Returns the thread's other members ordered by id value, leaving out ids with no loaded User.
     */
    private fun otherUsersFrom(thread: ChatThread): List<User> {
        val otherUserIds = thread
            .users
            .keys
            .filter { it != currentUserId() }
            .sortedBy { it.value }
        return otherUserIds
            .mapNotNullCatching { userId -> users.find { userId == it.id } }
    }

    private fun updateUsers() {
        val threads = threads ?: return
        // Gathers every member id and every last-message sender id, removes duplicates, and keeps
        // only ids whose value parses as a Long.
        val allUserIds = (
            threads
                .mapNotNullCatching { it
                    .users
                    .keys
                }
                .flatten() + threads
                .mapNotNullCatching { it.lastMessage?.userId }
            )
            .distinct()
            .filter { it.value.toLongOrNull() != null }

        userService
            .getUsersWithPolicy(cachePolicy = CachePolicy.cacheOnly, userIds = allUserIds)
            .onFulfilled { cachedUsers ->
                if (cachedUsers.size == allUserIds.size) {
                    users = cachedUsers
                    refreshView()
                } else {
                    users = cachedUsers + users
                    refreshView()
                    userService
                        .getUsersWithPolicy(cachePolicy = CachePolicy.cacheElseLoad, userIds = allUserIds)
                        .onFulfilled { cacheElseLoad -> users = cacheElseLoad
                            refreshView()
                        }
                }
            }
    }

    private fun refreshView() {
        val threads = threads ?: return
        val items = threads.map { buildListItem(thread = it) }

        view?.showItems(items = items, isEmbeddedView)
        view?.setPaginationState(
            hasMorePages = items.size >= limit,
            isLoadingNextPage = loading
        )
    }

    private fun getLastMessagePreview(thread: ChatThread): String? {
        val lastMessage = thread.lastMessage ?: return null

        val messageUser = users.find { it.id == lastMessage.userId }

        return when (val data = lastMessage.data) {
            is ChatMessage.DataType.text -> data.text
            is ChatMessage.DataType.image -> "📷"
            is ChatMessage.DataType.location -> "📍"
            is ChatMessage.DataType.match -> {
                val chatMatchItem = data.chatMatchItem

                when {
                    // A tenant name is preferred over the address, and a fixed emoji is used when
                    // neither is present.
                    chatMatchItem.tenantName.isNullOrEmpty().not() ->
                        "${Context.getString2(2131952172)} ${
                            chatMatchItem.tenantName
                                ?.uppercase()
                        }"
                    chatMatchItem.address.isNullOrEmpty()
                        .not() -> "${Context.getString2(2131952172)} ${
                        chatMatchItem.address
                            .uppercase()
                    }"
                    else -> "🎾"
                }
            }
            // Join and leave notices need the sender's User, so a generic icon is shown until
            // updateUsers has loaded it.
            ChatMessage.DataType.systemJoined ->
                if (messageUser == null) {
                    "💬"
                } else {
                    Context.getFormattedString(
                        2131952173,
                        messageUser.fullName
                    )
                }
            ChatMessage.DataType.systemLeft ->
                if (messageUser == null) {
                    "💬"
                } else {
                    Context.getFormattedString(
                        2131952175,
                        messageUser.fullName
                    )
                }
            is ChatMessage.DataType.deleted -> "🗑"
            is ChatMessage.DataType.unknown -> "💬"
        }
    }

    private fun buildListItem(thread: ChatThread): ChatListItem {
        val otherUsers = otherUsersFrom(thread)
        // Only match players, match owners and customers feed the fallback name and the photos.
        // Other member types are left out.
        val otherPlayers: List<User> = otherUsers.filter {
            val userType = thread.users[it.id]?.type
            userType == ChatThread.UserData.UserType.matchPlayer ||
                userType == ChatThread.UserData.UserType.matchOwner
        }

        val otherCustomers: List<User> = otherUsers.filter {
            val userType = thread.users[it.id]?.type
            userType == ChatThread.UserData.UserType.customer
        }

        val currentUserId = currentUserId()
        // Falls back to 0 when there is no session user or the user has no entry in the thread.
        val unreadCount = currentUserId?.let { thread.users[it] }?.unreadCount
        val userData = currentUserId?.let(thread.users::get)
        val allImageUsers = otherPlayers + otherCustomers
        // Uses the thread's own name when set. Otherwise the players' full names, then the
        // customers', are joined with commas.
        return ChatListItem(
            data = thread,
            id = thread.id.description,
            name = thread.name ?: allImageUsers.mapNotNullCatching { it.fullName }
                .joinToString(separator = ", "),
            description = thread
                .date
                ?.formatShortDate(),
            lastMessage = getLastMessagePreview(thread = thread),
            photos = allImageUsers.mapNotNull { it.picture },
            date = thread.lastMessage?.date,
            unreadCount = unreadCount ?: 0,
            canDelete = true,
            muted = userData?.muted ?: false,
            locked = thread.isLocked
        )
    }

    fun loadMore() {
        limit += 20
        loadThreads()
    }

    fun onThreadClicked(item: ChatListItem) {
        val thread = item.data as? ChatThread ?: return

        // Navigation happens only when the coordinator returns an intent, but the open-thread
        // event is posted either way.
        coordinator.chatDetailIntent(threadId = thread.id)?.let(navigationManager::show)

        appEventManager.post(
            event = AppEvent.chatListOpenThread(
                thread = thread,
                unreadCount = item.unreadCount,
                listIndex = threads?.findFirstIndexInList { it.id == thread.id }
            )
        )
    }

    fun onNewChat() {
        // The callback receives the chosen contact and shows that user's profile. The picker is
        // shown only when an intent is returned.
        coordinator.contactSelectionIntent { user ->
            val intent = coordinator.profileIntent(user = user, sportId = null) ?: return@contactSelectionIntent
            navigationManager.show(intent)
        }
            ?.also(navigationManager::show)
    }

    fun openChatSettings() {
        coordinator.groupsListIntent()
            ?.also(navigationManager::show)
    }

    override fun onPause() {
        super.onPause()

        // Stops thread updates while paused, and onResume subscribes again through loadThreads.
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()

        loadThreads()

        appEventManager.post(AppEvent.chatListOpen())
    }

    fun hideThread(item: ChatListItem) {
        // Items whose data is not a ChatThread are ignored.
        val thread = item.data as? ChatThread ?: return

        chatService.fetchThreadInfo(threadId = thread.id)
    }

    fun isChatEnabled(): Boolean {
        return remoteConfigurationProvider.isEnabled()
    }
}
