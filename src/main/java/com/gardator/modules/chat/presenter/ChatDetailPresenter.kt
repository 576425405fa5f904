/*
 * Drives the chat thread screen: while resumed it observes the thread and its latest messages from
 * chatService, keeps them with cached users, levels and people interactions, and pushes a
 * ChatDetailViewState and a mapped ChatMessageItem list to the view. onResume subscribes and
 * tracks the thread, and onPause untracks it and disposes the subscriptions, so observers live
 * only between those two calls. Each thread or message emission runs fetchMissingData, whose
 * loaders call refreshViews again when their results arrive. Send actions first go through
 * ensureThreadReady, then call the service and report failures through setError. The secondary
 * constructor creates the thread and posts an optional first text once creation succeeds.
 */
package com.gardator.modules.chat.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.get
import com.dalsatia.general.storage.set
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatMessage
import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.chat.date
import com.dalsatia.model.chat.groupId
import com.dalsatia.model.chat.hasUser
import com.dalsatia.model.chat.leagueId
import com.dalsatia.model.chat.matchId
import com.dalsatia.model.chat.activityId
import com.dalsatia.model.chat.resource
import com.dalsatia.model.chat.sportId
import com.dalsatia.model.chat.tournamentId
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.PeopleInteraction
import com.dalsatia.model.people.User
import com.dalsatia.service.IChatService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.dalsatia.service.request.PeopleInteractionFetchOptions
import com.gardator.R
import com.gardator.foundation.extension.findFirstIndex
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.nonEmpty
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.general.extension.dalsatia.interactionDescription
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.chat.coordinator.IChatCoordinator
import com.gardator.modules.chat.model.ChatMessageItem
import com.gardator.modules.chat.view.ChatDetailViewInfo
import com.gardator.modules.chat.view.ChatDetailViewLoadingStatus
import com.gardator.modules.chat.view.ChatDetailViewLockStatus
import com.gardator.modules.chat.view.ChatDetailViewSender
import com.gardator.modules.chat.view.ChatDetailViewState
import com.gardator.modules.chat.view.ChatDetailViewType
import com.gardator.modules.chat.view.IChatDetailView
import com.gardator.modules.chat.view.chatkit.toShareText
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.notification.INotificationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.behavior.media.ExifDisplayHelper
import com.synedor.extensions.formatShortDate
import com.synedor.extensions.colorResIds
import com.synedor.extensions.toPngBytes
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.io.File
import java.util.Date
import com.gardator.modules.social.extension.view

/**
 * Primary constructor for an already known thread id. The mutable fields below are written only by
 * the observers, loaders and setters, and read by the builders that assemble the view state.
 */
class ChatDetailPresenter(
    private val threadId: ChatThreadId,
    private val coordinator: IChatCoordinator,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val notificationManager: INotificationManager,
    private val shareManager: IShareManager,
    private val outgoingManager: IOutgoingManager,
    private val chatService: IChatService,
    private val levelService: ILevelService,
    private val peopleService: IPeopleService,
    private val userService: IUserServiceCache,
    private val storage: IKeyValueStorage,
) : Presenter<IChatDetailView>() {

    /**
     * Null means not loaded yet; once a result is stored, loadPeopleInteractions makes no further
     * fetch.
     */
    private var peopleInteractions: List<PeopleInteraction>? = null
    /**
     * Null until the first successful emission. loadingStatus shows loading while it is null, and
     * observer failures reach setError while it is still null.
     */
    private var chatThread: ChatThread? = null
    /**
     * Same null rule as chatThread, driven by observeMessages.
     */
    private var messages: List<ChatMessage>? = null
    /**
     * ensureThreadReady saves and restores this flag, so an outer caller's loading state survives
     * its inner fetch.
     */
    private var loading: Boolean = false
    private var error: Throwable? = null
    /**
     * Merged by loadUserProfiles. Entries are appended in arrival order, and that position picks
     * the avatar colour in avatarColorFor.
     */
    private var users: List<User> = listOf()
    /**
     * Grows by appending in loadMissingLevels; findLevel takes the first match by user and sport.
     */
    private var levels: List<Level> = listOf()

    /**
     * Palette that avatarColorFor indexes modulo its size.
     */
    private val avatarColors = colorResIds
    /**
     * Holds the thread and message subscriptions; onPause clears it, and onResume fills it again.
     */
    private val disposal = Disposal()

    /**
     * Computed once at construction: true only when storage has no entry for this thread's key. In
     * that case the current epoch millis are written under the key, so later presenters for the
     * same thread see false. It gates the warning text for match, tournament and playerActivity
     * headers.
     */
    private val firstVisit = run {
        val key = "first-visit-chat-$threadId"
        val firstVisit = storage[key] == null
        if (firstVisit) {
            Date().let { storage[key] = it.time.toString() }
        }
        firstVisit
    }

    /**
     * Builds the thread id from the options, then starts createThread. postMessage is sent only
     * after creation is fulfilled; if creation fails, nothing is sent from here.
     */
    constructor(
        options: ChatThreadCreateOptions,
        postMessage: String?,
        coordinator: IChatCoordinator,
        appEventManager: IAppEventManager,
        locationManager: ILocationManager,
        messageBarManager: IMessageBarManager,
        navigationManager: INavigationManager,
        notificationManager: INotificationManager,
        shareManager: IShareManager,
        outgoingManager: IOutgoingManager,
        chatService: IChatService,
        levelService: ILevelService,
        peopleService: IPeopleService,
        userService: IUserServiceCache,
        storage: IKeyValueStorage,
    ) : this(
        options.toChatThreadId(),
        coordinator,
        appEventManager,
        locationManager,
        messageBarManager,
        navigationManager,
        notificationManager,
        shareManager,
        outgoingManager,
        chatService,
        levelService,
        peopleService,
        userService,
        storage,
    ) {
        chatService.createThread(options)
            .onFulfilled {
                postMessage?.let { message ->
                    sendText(message)
                }
            }
    }

    /**
     * Tracking null plus disposing the observers means no thread or message updates reach the
     * presenter while paused.
     */
    override fun onPause() {
        super.onPause()
        chatService.track(null)
        disposal.disposeAll()
    }

    /**
     * refreshViews runs before subscribing, so the view shows the cached state at once instead of
     * waiting for the first emission.
     */
    override fun onResume() {
        super.onResume()
        refreshViews()
        observeMessages()
        observeThread()
        chatService.track(threadId)
        appEventManager.post(AppEvent.chatListOpen())
    }

    //region error, loading
    fun setError(newValue: Throwable?) {
        // Re-renders right away; loadingStatus turns a non-null error into errorAccess or
        // errorChat, and null clears it.
        error = newValue
        updateViewState()
        error?.let {
            Log.error("ChatDetail", "Error in chat detail: $it", it)
        }
    }

    fun setLoading(newValue: Boolean) {
        loading = newValue
        updateViewState()
    }
    //endregion

    //region sending
    fun sendText(message: String) {
        sendMessage(ChatMessage.DataType.text(message))
    }

    /**
     * Only text payloads reach the service; any other data type resolves with Unit once
     * ensureThreadReady finishes. Failures go to setError.
     */
    private fun sendMessage(message: ChatMessage.DataType) {
        ensureThreadReady()
            .flatMap { _ ->
                if (message is ChatMessage.DataType.text) {
                    chatService.sendTextMessage(threadId, message.text)
                } else {
                    Promise(Unit)
                }
            }
            .fail2 { setError(it) }

        // The event is posted at once, without waiting for the send, and only when the thread is
        // loaded and a session user exists.
        chatThread?.let { thread ->
            userService.observeUserSession().value?.let { user ->
                appEventManager.post(
                    AppEvent.chatSendMessage(
                        thread = thread,
                        messageType = message,
                        userId = user,
                    )
                )
            }
        }
    }

    /**
     * The loading flag stays on for the whole chain. For example, ensureThreadReady sees
     * wasLoading true and restores true, so the spinner lasts until the always below sets it
     * false. The file is decoded with its orientation applied, re-encoded as PNG bytes and sent; a
     * failure at any step goes to setError.
     */
    fun sendPicture(picture: File) {
        setLoading(true)
        ensureThreadReady()
            .flatMap {
                ExifDisplayHelper.loadOrientedBitmap(picture)
            }
            .flatMap {
                chatService.sendPicture(
                    threadId = threadId,
                    picture = it.toPngBytes()
                )
            }
            .fail2 { setError(it) }
            .always { setLoading(false) }

        // Posted immediately, before the upload finishes, under the same thread and session
        // conditions as sendMessage.
        chatThread?.let { thread ->
            userService.observeUserSession().value?.let { user ->
                appEventManager.post(
                    AppEvent.chatSendMessage(
                        thread = thread,
                        messageType = ChatMessage.DataType.image(""),
                        userId = user,
                    )
                )
            }
        }
    }

    /**
     * Same loading pattern as sendPicture: find a location with the always permission request and
     * the given timeout, then send its coordinate.
     */
    fun sendCurrentLocation() {
        setLoading(true)
        ensureThreadReady()
            .flatMap {
                locationManager.findOptimisticLocation(
                    LocationPermissionRequest.always,
                    timeout = 15.0
                )
            }
            .flatMap {
                chatService.sendLocation(
                    threadId,
                    it.coordinate
                )
            }
            .fail2 { setError(it) }
            .always { setLoading(false) }

        chatThread?.let { thread ->
            userService.observeUserSession().value?.let { user ->
                appEventManager.post(
                    AppEvent.chatSendMessage(
                        thread = thread,
                        messageType = ChatMessage.DataType.location(0.0, 0.0),
                        userId = user,
                    )
                )
            }
        }
    }

    /**
     * A null intent from the coordinator shows nothing, but the event is still posted.
     */
    fun forwardMatch(item: ChatMatchItem) {
        appEventManager.post(AppEvent.chatForwardMatch())
        coordinator.matchChatIntent(item)?.let(navigationManager::show)
    }

    /**
     * The event needs a loaded thread, while the navigation to the match built from item.id
     * happens either way.
     */
    fun joinMatch(item: ChatMatchItem) {
        chatThread?.let {
            appEventManager.post(AppEvent.chatJoinMatchButton(it, item.sportId?.description))
        }
        coordinator.matchIntent(MatchId(item.id))?.let(navigationManager::show)
    }

    /**
     * Maps the thread type to its subject screen. A missing id, an unloaded thread or the unknown
     * type gives no intent, and nothing is shown.
     */
    fun openThreadSubject() {
        val chatThread = chatThread ?: return
        val intent: INavigationIntent? = when (chatThread.type) {
            ChatThread.ChatThreadType.tournament -> chatThread.tournamentId?.let { id ->
                coordinator.tournamentIntent(id)
            }
            ChatThread.ChatThreadType.match -> chatThread.matchId?.let { id ->
                coordinator.matchIntent(id)
            }
            // The first member key that is not the session user, resolved from the users cache. If
            // that profile isn't loaded yet, nothing opens.
            ChatThread.ChatThreadType.user -> chatThread.users.keys.firstOrNull { userId ->
                userId != userService.observeUserSession().value
            }?.let { userId ->
                findUserById(userId)
            }?.let { user ->
                coordinator.profileIntent(user, sportId = null)
            }
            ChatThread.ChatThreadType.league -> chatThread.leagueId?.let {
                coordinator.leagueIntent(it)
            }
            ChatThread.ChatThreadType.group -> chatThread.groupId?.let {
                coordinator.groupIntent(it)
            }
            ChatThread.ChatThreadType.playerActivity -> chatThread.activityId?.let {
                coordinator.playerActivityIntent(it)
            }
            ChatThread.ChatThreadType.unknown -> null
        }
        intent?.let(navigationManager::show)
    }

    fun copyText(message: String) {
        shareManager.copyToClipboard(message)
        messageBarManager.showSuccess(Context.getString2(R.string.chatroom_share_copied))
    }

    /**
     * The callback passed to the coordinator dismisses this presenter's view, if one is still
     * attached.
     */
    fun openChatInfo() {
        val chatThread = chatThread ?: return
        val intent = coordinator.chatOptionsIntent(
            chatThread = chatThread,
        ) {
            view?.let { navigationManager.dismiss(it) }
        }
        intent?.let(navigationManager::show)
    }

    /**
     * Items whose data isn't a ChatMessage or a location payload are ignored. The map title is the
     * sender's cached name, or empty if it isn't loaded.
     */
    fun openLocation(messageItem: ChatMessageItem) {
        val chatMessage = messageItem.data as? ChatMessage ?: return
        val location = chatMessage.data as? ChatMessage.DataType.location ?: return

        val username = users
            .firstOrNull { it.id == chatMessage.userId }
            ?.fullName

        outgoingManager.openMap(
            latitude = location.lat,
            longitude = location.lon,
            title = username.orEmpty(),
        )
    }

    /**
     * Returns silently when the sender has no cached profile; the thread's sportId may be null.
     */
    fun openUserProfile(messageItem: ChatMessageItem) {
        val chatMessage = messageItem.data as? ChatMessage ?: return
        val chatUser = users
            .firstOrNull { it.id == chatMessage.userId }
            ?: return
        val sportId = chatThread?.sportId
        coordinator.profileIntent(chatUser, sportId)?.let(navigationManager::show)
    }

    /**
     * Keeps only the session user's own messages. For example, selecting three items of which two
     * are mine makes two chatService.sendMessage calls joined by whenAll. Errors go to the message
     * bar, not setError, so the screen's error state is left alone.
     */
    fun delete(messageItems: List<ChatMessageItem>) {
        val chatThread = chatThread ?: return
        val messages = messageItems
            .mapNotNullCatching { it.data as? ChatMessage }
            .filter { it.userId == userService.observeUserSession().value }
            .nonEmpty() ?: return

        setLoading(true)
        messages
            .map { chatService.sendMessage(chatThread.id, it) }
            .whenAll()
            .fail2 { messageBarManager.reportError(it) }
            .always { setLoading(false) }
    }

    /**
     * Requests the lock to be cleared; the new lock state comes back through observeThread, not
     * from this promise.
     */
    fun unlockChat() {
        val chatId = chatThread?.id ?: return
        setLoading(true)
        chatService
            .setThreadLocked(chatId, false)
            .fail2 { messageBarManager.reportError(it) }
            .always { setLoading(false) }
    }

    fun showGenericError() {
        messageBarManager.showError(Context.getString2(R.string.error_generic))
    }
    //endregion

    //region message menu
    fun showMessageOptions(item: ChatMessageItem) {
        appEventManager.post(MatchEvent.matchChatLongPress)
        val items = buildMessageOptions(item)
        coordinator.matchMenuIntent(items)?.let {
            navigationManager.show(it, NavigationAnimation.floatingBottom)
        }
    }

    /**
     * Match messages get share-to-chat and copy, and own messages get delete. An own match message
     * gives three options in the order share, copy, delete, and another user's text message gives
     * an empty list.
     */
    private fun buildMessageOptions(item: ChatMessageItem): List<ShareMatchOptionItem> {
        val options = mutableListOf<ShareMatchOptionItem>()
        val match = item.message as? ChatMessageItem.MessageType.match
        if (match != null) {
            options += listOf(
                ShareMatchOptionItem(R.string.general_share_to_chat, R.drawable.ic_share) {
                    appEventManager.post(MatchEvent.matchChatLongPressShared("chat"))
                    coordinator.matchChatIntent(match.match)?.let {
                        navigationManager.show(it, NavigationAnimation.push)
                    }
                },
                ShareMatchOptionItem(R.string.general_copy, R.drawable.ic_copy) {
                    appEventManager.post(MatchEvent.matchChatLongPressShared("copy message"))
                    shareManager.copyToClipboard(match.match.toShareText())
                },
            )
        }
        if (item.userIsMe) {
            options += ShareMatchOptionItem(R.string.general_delete, R.drawable.ic_delete) {
                appEventManager.post(MatchEvent.matchChatLongPressShared("delete"))
                delete(listOf(item))
            }
        }
        return options
    }
    //endregion

    //region updating data, mapping
    private fun refreshViews() {
        updateViewState()
        updateViewMessages()
    }

    /**
     * Marks the newest message as read only when isLockedByMe holds. With an empty list the view
     * still receives an empty item list, and nothing is marked.
     */
    private fun updateViewMessages() {
        messages?.let { messages ->
            val items = messages.mapNotNullCatching(::mapChatMessageToItem)
            view?.showMessages(items)
            messages.lastOrNull()?.let {
                if (isLockedByMe()) {
                    chatService.setLastReadMessage(threadId, it.id)
                }
            }
        }
    }

    /**
     * Null emissions are skipped. After a thread has loaded, failures other than access-denied are
     * dropped, so the last good data stays on screen.
     */
    private fun observeThread() {
        chatService.observeThread(threadId).observe { result ->
            if (result == null) return@observe
            result.onSuccess {
                chatThread = it
                // The messages too: marking the last one read waits for the thread's members.
                refreshViews()
                fetchMissingData()
            }
            result.exceptionOrNull()?.let {
                if (chatThread == null || isAccessDeniedError(it)) {
                    setError(it)
                }
            }
        }.addTo(disposal)
    }

    /**
     * Asks the service for up to 200 messages, with the same error rule as observeThread.
     */
    private fun observeMessages() {
        chatService.observeMessages(threadId, 200).observe { result ->
            if (result == null) return@observe
            result.onSuccess { messages ->
                this.messages = messages
                updateViewMessages()
                fetchMissingData()
            }
            result.exceptionOrNull()?.let {
                if (messages == null || isAccessDeniedError(it)) {
                    setError(it)
                }
            }
        }.addTo(disposal)
    }

    /**
     * Resolves at once when isLockedByMe holds. Otherwise it returns the fetchThreadMessages
     * promise, so the send chain waits for it and fails if the fetch fails.
     */
    private fun ensureThreadReady(): Promise<Unit> {
        return if (isLockedByMe()) {
            Promise(Unit)
        } else {
            val wasLoading = loading
            setLoading(true)
            chatService.fetchThreadMessages(threadId).always {
                setLoading(wasLoading)
            }
        }
    }

    /**
     * Collects member ids and message authors. For example, members ["1","2"] and authors
     * ["2","3","x"] give ["1","2","3"]; if "1" is already cached, the missing ids are ["2","3"].
     * Profiles are requested for all three, and levels only for the missing two.
     */
    private fun fetchMissingData() {
        val memberIds = chatThread
            ?.let { it.users.keys.toList() }
            .orEmpty()
        val authorIds = messages
            ?.map { it.userId }
            .orEmpty()
        // only numeric ids are loaded
        val userIdsToFetch = (memberIds + authorIds)
            .distinct()
            .filter { it.value.toLongOrNull() != null }
        val existingIds = users.map { it.id }
        val missingUserIds = userIdsToFetch.filter { it !in existingIds }
        loadUserProfiles(userIdsToFetch)
        loadMissingLevels(missingUserIds)
        // Member ids come before author ids in the list, so a member other than the session user
        // is preferred.
        val secondaryUserId = userIdsToFetch.firstOrNull {
            it != userService.observeUserSession().value
        }
        if (chatThread?.type == ChatThread.ChatThreadType.user && secondaryUserId != null) {
            loadPeopleInteractions(secondaryUserId)
        }
    }

    /**
     * Requests the session user's interactions with the one contact id, then stores them and
     * refreshes.
     */
    private fun loadPeopleInteractions(userId: Id) {
        if (peopleInteractions != null) {
            return
        }
        peopleService
            .fetchInteractions(PeopleInteractionFetchOptions.ofCurrentUser().withContactIds(listOf(userId)))
            .onFulfilled { result ->
                peopleInteractions = result
                refreshViews()
            }
    }

    /**
     * First loads with cacheElseLoad, then re-reads with cacheOnly and merges that list. Users are
     * sorted by their id string, existing entries are replaced in place and new ones appended. For
     * example, cached [A1] and new [B3, A1'] leave A1' at index 0 and B3 at index 1, with a
     * refresh only if something changed.
     */
    private fun loadUserProfiles(userIds: List<Id>) {
        userService
            .getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad)
            .thenFlat {
                userService.getUsersWithPolicy(userIds, CachePolicy.cacheOnly)
            }
            .onFulfilled { newUsers ->
                var updatedUsers = users.toMutableList()
                var isModified = false
                for (user in newUsers.sortedBy { it.id.value }) {
                    updatedUsers.findFirstIndex { it.id == user.id }.let {
                        if (it != null) {
                            isModified = isModified || user != updatedUsers[it]
                            updatedUsers[it] = user
                        } else {
                            updatedUsers.add(user)
                            isModified = true
                        }
                    }
                }
                users = updatedUsers
                if (isModified) {
                    refreshViews()
                }
            }
    }

    /**
     * Needs a thread sport. Ids that findLevel already resolves, including the session user's
     * confirmed level, are skipped; the rest are fetched and appended without deduplication.
     */
    private fun loadMissingLevels(userIds: List<Id>) {
        val sportId = chatThread?.sportId ?: return
        val idsToLoad = userIds.filter { findLevel(sportId, it) == null }
        if (idsToLoad.isEmpty()) {
            return
        }
        levelService
            .fetchLevels(sportId, idsToLoad)
            .onFulfilled { result ->
                levels = levels + result
                refreshViews()
            }
    }

    /**
     * Runs on every refresh and every setLoading or setError, so the open events below are posted
     * each time the state is pushed.
     */
    private fun updateViewState() {
        view?.showDetail(
            ChatDetailViewState(
                loadingStatus = loadingStatus(),
                info = buildViewInfo(),
                sender = currentSender(),
                lockStatus = lockStatus(),
                muted = false,
            )
        )
        when (chatThread?.type) {
            ChatThread.ChatThreadType.user -> {
                appEventManager.post(AppEvent.chatDetailOpenPrivateChat())
            }
            ChatThread.ChatThreadType.match,
            ChatThread.ChatThreadType.tournament,
            -> {
                appEventManager.post(AppEvent.chatDetailOpenActivityChat())
            }
            ChatThread.ChatThreadType.league,
            ChatThread.ChatThreadType.unknown,
            ChatThread.ChatThreadType.playerActivity,
            ChatThread.ChatThreadType.group,
            null,
            -> {
            }
        }
    }

    /**
     * Null until the thread loads. The warning text appears only on a first visit for match,
     * tournament and playerActivity threads, always for leagues, and never for user, group or
     * unknown threads.
     */
    private fun buildViewInfo(): ChatDetailViewInfo? {
        val chatThread = chatThread ?: return null

        return when (chatThread.type) {
            // For example, name "Court" and resource "Club" give the banner title "Court, Club";
            // with no name it is ", Club".
            ChatThread.ChatThreadType.match -> {
                var title = chatThread.name.orEmpty()
                chatThread.resource?.let { resource ->
                    title += ", $resource"
                }
                ChatDetailViewInfo(
                    name = Context.getString2(R.string.chat_new_match_chat_room_title),
                    warningInfo = firstVisit.takeIf { it }?.let {
                        Context.getString2(R.string.chat_new_match_chat_room_text)
                    },
                    type = ChatDetailViewType.banner(
                        title = title,
                        subtitle = chatThread.date?.formatShortDate(),
                    ),
                )
            }
            ChatThread.ChatThreadType.tournament -> {
                ChatDetailViewInfo(
                    name = Context.getString2(R.string.chat_new_tournament_chat_room_title),
                    warningInfo = firstVisit.takeIf { it }?.let {
                        Context.getString2(R.string.chat_new_tournament_chat_room_text)
                    },
                    type = ChatDetailViewType.banner(
                        title = chatThread.name.orEmpty(),
                        subtitle = chatThread.date?.formatShortDate(),
                    ),
                )
            }
            ChatThread.ChatThreadType.league -> {
                ChatDetailViewInfo(
                    name = Context.getString2(R.string.chat_new_league_chat_room_title),
                    warningInfo = Context.getString2(R.string.chat_new_league_chat_room_text),
                    type = ChatDetailViewType.banner(
                        title = chatThread.name.orEmpty(),
                        subtitle = "",
                    ),
                )
            }
            // The header names the first member who isn't the session user. The name stays empty
            // until that profile is cached, and interactions stay null until loaded.
            ChatThread.ChatThreadType.user -> {
                val userId = chatThread.users.keys.firstOrNull { it != userService.observeUserSession().value }
                val user = users.firstOrNull { it.id == userId }
                val name = user?.fullName.orEmpty()
                ChatDetailViewInfo(
                    name = name,
                    warningInfo = null,
                    type = ChatDetailViewType.userHeader(
                        id = userId?.value.orEmpty(),
                        name = name,
                        picture = user?.picture,
                        interactions = peopleInteractions?.joinToString(separator = ", ") {
                            it.interactionDescription()
                        },
                        description = user?.bio,
                    ),
                )
            }
            ChatThread.ChatThreadType.playerActivity -> {
                ChatDetailViewInfo(
                    name = Context.getString2(R.string.chat_new_player_activity_chat_room_title),
                    warningInfo = firstVisit.takeIf { it }?.let {
                        Context.getString2(R.string.chat_new_player_activity_chat_room_text)
                    },
                    type = ChatDetailViewType.banner(
                        title = chatThread.name.orEmpty(),
                        subtitle = chatThread.date?.formatShortDate(),
                    ),
                )
            }
            ChatThread.ChatThreadType.group -> {
                ChatDetailViewInfo(
                    name = chatThread.name ?: Context.getString2(R.string.chat_header_title_fallback),
                    warningInfo = null,
                    type = ChatDetailViewType.banner(
                        title = chatThread.name.orEmpty(),
                        subtitle = getString(R.string.profile_groups_title_count),
                    ),
                )
            }
            // Without a thread name, the names of the other cached members, sorted by id string,
            // are joined with ", ".
            ChatThread.ChatThreadType.unknown -> {
                val names = usersFrom(chatThread).mapNotNullCatching {
                    it.fullName
                }.joinToString(", ")
                ChatDetailViewInfo(
                    name = chatThread.name ?: names,
                    warningInfo = null,
                    type = ChatDetailViewType.unknown,
                )
            }
        }
    }

    /**
     * Null without a session. The name and picture come from userService.user and stay empty or
     * null until that user is loaded.
     */
    private fun currentSender(): ChatDetailViewSender? {
        val userId = userService.observeUserSession().value ?: return null
        val user = userService.user.value
        return ChatDetailViewSender(
            id = userId.value,
            name = user?.fullName.orEmpty(),
            picture = user?.picture,
        )
    }

    /**
     * A missing session wins over any stored error, and an error wins over loading. The status is
     * loaded only when nothing is loading and both the thread and the messages are present.
     */
    private fun loadingStatus(): ChatDetailViewLoadingStatus {
        if (userService.observeUserSession().value == null) {
            return ChatDetailViewLoadingStatus.errorLogin
        }
        error?.let { error ->
            return if (isAccessDeniedError(error)) {
                ChatDetailViewLoadingStatus.errorAccess
            } else {
                ChatDetailViewLoadingStatus.errorChat
            }
        }
        return if (loading || chatThread == null || messages == null) {
            ChatDetailViewLoadingStatus.loading
        } else {
            ChatDetailViewLoadingStatus.loaded
        }
    }

    /**
     * No lock user means unlocked; otherwise the lock user is compared with the session user.
     */
    private fun lockStatus(): ChatDetailViewLockStatus {
        val lockUserId = chatThread?.lockUserId ?: return ChatDetailViewLockStatus.unlocked
        return if (lockUserId == userService.observeUserSession().value) {
            ChatDetailViewLockStatus.lockedByMe
        } else {
            ChatDetailViewLockStatus.lockedByOther
        }
    }

    /**
     * Despite its name, this checks thread membership through hasUser, not the lock; it gates
     * ensureThreadReady and last-read marking.
     */
    private fun isLockedByMe(): Boolean {
        val userId = userService.observeUserSession().value ?: return false
        val chatThread = chatThread ?: return false
        return chatThread.hasUser(userId)
    }

    /**
     * Other members, sorted by id string, each resolved through findUserById.
     */
    private fun usersFrom(channel: ChatThread) = channel
        .users
        .keys
        .filter { it != userService.observeUserSession().value }
        .sortedBy { it.value }
        .mapNotNullCatching { findUserById(it) }

    /**
     * The icon comes from the member's type in the thread; non-members and other types get no
     * badge.
     */
    private fun roleIconFor(userId: Id): Int? = when (chatThread?.users?.get(userId)?.type) {
        ChatThread.UserData.UserType.activityManager -> R.drawable.ic_owner
        ChatThread.UserData.UserType.admin -> R.drawable.ic_admin
        else -> null
    }

    /**
     * For example, with 5 colours a user at index 7 gets colour 2. An uncached user gets
     * spinsGreen, and a user's colour can change as new users are appended.
     */
    private fun avatarColorFor(userId: Id): Int {
        val index = users.findFirstIndex { it.id == userId }
            ?: return R.color.spinsGreen
        return avatarColors[index % avatarColors.size]
    }

    /**
     * The display name falls back to the id description when the profile isn't cached.
     */
    private fun messageTypeOf(chatMessage: ChatMessage): ChatMessageItem.MessageType {
        val username = users
            .firstOrNull { it.id == chatMessage.userId }
            ?.fullName
            ?: chatMessage.userId.description

        return when (val type = chatMessage.data) {
            is ChatMessage.DataType.text -> ChatMessageItem.MessageType.text(type.text)
            ChatMessage.DataType.deleted -> ChatMessageItem.MessageType.deleted
            is ChatMessage.DataType.image -> ChatMessageItem.MessageType.image(type.url)
            is ChatMessage.DataType.location -> ChatMessageItem.MessageType.location(
                lat = type.lat,
                lon = type.lon,
            )
            // The level variant is used only when the thread has a sport and findLevel returns a
            // level; otherwise the plain joined text is used.
            ChatMessage.DataType.systemJoined -> {
                val message = chatThread?.sportId?.let { sportId ->
                    findLevel(sportId, chatMessage.userId)?.let { level ->
                        Context.getFormattedString(
                            R.string.chat_system_joined_level,
                            username,
                            level.levelValue.toPlainString()
                        )
                    }
                } ?: Context.getFormattedString(R.string.chat_system_joined, username)
                ChatMessageItem.MessageType.system(message)
            }
            ChatMessage.DataType.systemLeft -> {
                ChatMessageItem.MessageType.system(
                    Context.getFormattedString(R.string.chat_system_left, username)
                )
            }
            is ChatMessage.DataType.match -> ChatMessageItem.MessageType.match(type.chatMatchItem)
            ChatMessage.DataType.unknown -> ChatMessageItem.MessageType.unknown
        }
    }

    /**
     * Online status is always false here. userIsMe compares the author with the session user.
     */
    private fun mapChatMessageToItem(message: ChatMessage): ChatMessageItem {
        val username = users.firstOrNull { it.id == message.userId }?.fullName.orEmpty()

        return ChatMessageItem(
            data = message,
            id = message.id.description,
            date = message.date,
            message = messageTypeOf(message),
            userId = message.userId.description,
            userName = username,
            userPhotoUrl = users.firstOrNull { it.id == message.userId }?.picture,
            userOnline = false,
            userColor = avatarColorFor(message.userId),
            userBadge = roleIconFor(message.userId),
            userIsMe = message.userId == userService.observeUserSession().value,
        )
    }
    //endregion

    //region helpers
    private fun findUserById(userId: Id): User? {
        return users.firstOrNull { userId == it.id }
    }

    /**
     * The service's confirmed level for the sport is used only when userId is the loaded current
     * user. For anyone else, or when the service has none, the first cached level matching both
     * user and sport is returned.
     */
    private fun findLevel(sportId: SportId, userId: Id): Level? {
        val level = levelService.findLevel(sportId, withStatusConfirmed = true)
        return if (level != null && userId == userService.user.value?.id) {
            level
        } else levels.firstOrNull {
            it.userId == userId && it.sportId == sportId
        }
    }
    //endregion
}
