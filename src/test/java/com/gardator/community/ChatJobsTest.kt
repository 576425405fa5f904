package com.gardator.community

import com.dalsatia.service.ChatService
import com.gardator.foundation.await
import com.dalsatia.service.cache.user.UserMemoryCache
import com.dalsatia.service.cache.user.UserServiceCache
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.chat.ChatMessage
import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.modules.chat.model.ChatListItem
import com.gardator.modules.chat.model.ChatMessageItem
import com.gardator.modules.chat.presenter.ChatDetailOptionsPresenter
import com.gardator.modules.chat.presenter.ChatDetailPresenter
import com.gardator.modules.chat.view.ChatDetailOptionsViewState
import com.gardator.modules.chat.view.ChatDetailViewState
import com.gardator.modules.chat.view.IChatDetailOptionsView
import com.gardator.modules.chat.view.IChatDetailView
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import com.gardator.modules.chat.presenter.ChatListPresenter
import com.gardator.modules.chat.view.IChatListView
import com.gardator.modules.useTestContext
import com.gardator.modules.openScreen
import com.gardator.modules.shownTexts
import com.gardator.modules.chat.coordinator.ChatCoordinator
import com.gardator.general.manager.IManagerProvider
import com.dalsatia.service.IServiceProvider
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.databinding.ChatDetailFragmentBinding
import com.gardator.foundation.idleMain
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.chat.view.ChatDetailFragment
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openLink
import com.gardator.modules.showing
import com.gardator.modules.descendants

/**
 * The chat jobs (J-chat-1..4) through the chat module's presenters, with the data layer's chat
 * service on the Firebase database stand-in and the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : StartedApp() {

    private lateinit var session: StandInSession
    /** The presenters hold their views weakly: the test keeps them. */
    private val views = mutableListOf<Any>()

    @Before
    fun setUp() {
        useTestContext()
        session = StandInSession()
    }

    @After
    fun tearDown() = session.stop()

    /** J-chat-1: the user's threads are listed newest first, with their unread count and last message. */
    @Test
    fun conversationsAreListedNewestFirstWithUnreadCounts() {
        val me = session.me.value
        fun thread(name: String, date: Long, text: String, unread: Int) = mapOf(
            "type" to "GROUP", "name" to name,
            "users" to mapOf(me to mapOf("type" to "MATCH_PLAYER", "unread" to unread)),
            "last_message" to mapOf("id" to "m$date", "date" to date, "user_id" to me,
                "data" to mapOf("type" to "text", "text" to text))
        )
        FirebaseDatabase.getInstance().getReference("chat/user-threads/$me").setValue(mapOf(
            "t1" to thread("Sunday doubles", 1_000L, "See you at 7", 2),
            "t2" to thread("Club league", 2_000L, "Results are in", 0)
        ))
        val shown = mutableListOf<List<*>>()
        val presenter = ChatListPresenter(recorder(), recorder(), RecordingMessageBar(), recorder(),
            ChatService("device", session.client, session.users.observeUserSession()),
            UserServiceCache(UserMemoryCache(), session.users), recorder())
        presenter.attachView(object : IChatListView {
            override fun showItems(items: List<*>, isEmbeddedView: Boolean) { shown += items }
            override fun setLoadingState(loading: Boolean, isEmbeddedView: Boolean) {}
            override fun setPaginationState(hasMorePages: Boolean, isLoadingNextPage: Boolean) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })
        presenter.onResume()
        settle { shown.lastOrNull()?.size == 2 }

        val items = shown.last().map { it as ChatListItem }
        assertEquals(listOf("Club league", "Sunday doubles"), items.map { it.name })
        assertEquals(listOf(0, 2), items.map { it.unreadCount })
        assertEquals("See you at 7", items[1].lastMessage)
    }

    /** J-chat-1: the list screen as ChatCoordinator builds it opens in its container with the user's threads, a private one under the other user's name. */
    @Test
    fun theChatListScreenOpensWithTheConversations() {
        val me = session.me.value
        // Its last message is the newest, so it heads the list (the database holds the chats other tests made).
        FirebaseDatabase.getInstance().getReference("chat/user-threads/$me/t3").setValue(mapOf("type" to "GROUP", "name" to "Friday mixed",
            "users" to mapOf(me to mapOf("type" to "MATCH_PLAYER", "unread" to 0)), "last_message" to mapOf("id" to "m1", "date" to System.currentTimeMillis(),
                "user_id" to me, "data" to mapOf("type" to "text", "text" to "Court 3"))))
        val users = UserServiceCache(UserMemoryCache(), session.users)
        val coordinator = ChatCoordinator(recorder(),
            recorder<IManagerProvider>(answers = mapOf("getAppEventManager" to { _ -> recorder<IAppEventManager>() },
                "getMessageBarManager" to { _ -> RecordingMessageBar() }, "getTabBarNavigationManager" to { _ -> recorder<ITabBarNavigationManager>() })),
            recorder<IServiceProvider>(answers = mapOf("getChatService" to { _ -> chats }, "getUserServiceCache" to { _ -> users })),
            UserDefaultsStorage(RuntimeEnvironment.getApplication()), recorder())

        val screen = openScreen(RuntimeEnvironment.getApplication(), coordinator.chatListIntent(false))

        settle { "Friday mixed" in shownTexts(screen) && "Ben Ortega" in shownTexts(screen) }
        assertTrue(shownTexts(screen).toString(), shownTexts(screen).containsAll(listOf("Friday mixed", "Court 3", "Ben Ortega")))
    }

    private val chats by lazy { ChatService("device", session.client, session.users.observeUserSession()) }
    private val db get() = FirebaseDatabase.getInstance().getReference("chat")

    private fun detailPresenter(threadId: ChatThreadId) = ChatDetailPresenter(threadId, recorder(), recorder(), recorder(),
        RecordingMessageBar(), recorder(), recorder(), recorder(), recorder(), chats, recorder(),
        com.dalsatia.service.PeopleService(session.client), UserServiceCache(UserMemoryCache(), session.users), UserDefaultsStorage(RuntimeEnvironment.getApplication()))

    private fun valueAt(path: String): Any? {
        val got = mutableListOf<Any?>()
        val ref = db.child(path)
        val listener = ref.addValueEventListener(object : com.google.firebase.database.ValueEventListener {
            override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) { got += snapshot.value }
            override fun onCancelled(error: com.google.firebase.database.DatabaseError) {}
        })
        settle { got.isNotEmpty() }
        ref.removeEventListener(listener)
        return got.last()
    }

    private fun messagesOf(threadId: String) = (valueAt("messages/$threadId") as? Map<*, *>).orEmpty().values
        .map { it as Map<*, *> }.map { it["user_id"] to (it["data"] as Map<*, *>)["text"] }

    /** J-chat-2: an open conversation (Ben's chat with Ana, as the backend filled the database) shows its messages and a sent text joins them as mine. */
    @Test
    fun conversationShowsItsMessagesAndSendsText() {
        val shown = mutableListOf<List<ChatMessageItem>>()
        val presenter = detailPresenter(ChatThreadId("c1"))
        presenter.attachView(object : IChatDetailView {
            override fun showMessages(items: List<ChatMessageItem>) { shown += items }
            override fun showDetail(state: ChatDetailViewState) {}
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })
        presenter.onResume()
        settle { shown.lastOrNull()?.size == 2 }
        assertEquals(listOf(false, false), shown.last().map { it.userIsMe })
        val (text, match) = shown.last().map { (it.data as ChatMessage).data }
        assertEquals(ChatMessage.DataType.text("Up for a match at Riverside, 18:00?"), text)
        assertEquals("m1", (match as ChatMessage.DataType.match).chatMatchItem.id)

        presenter.sendText("Me, at 7")
        settle { shown.last().size == 3 }
        assertTrue(shown.last().last().userIsMe)
        assertEquals(ChatMessage.DataType.text("Me, at 7"), (shown.last().last().data as ChatMessage).data)
    }

    /** J-chat-2 screen: the conversation's link opens it as the app builds it, match card included; typed text stays in the field until Send, which lists it. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun theChatLinkOpensTheConversationWhereTypedTextIsSent() {
        signInOnboarded()
        val detail = openLink(RuntimeEnvironment.getApplication(), "gardator://chats/c1", ChatDetailFragment::class.java)
        val screen = ChatDetailFragmentBinding.bind(detail.requireView())
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The list lays out only the rows in view: on a phone's height (the host's default is 470dp) both messages show.
        settle { texts(screen.messagesList).contains("Up for a match at Riverside, 18:00?") }
        assertTrue(texts(screen.messagesList).toString(), texts(screen.messagesList).containsAll(listOf("Up for a match at Riverside, 18:00?", "Riverside Padel Club")))

        val field = screen.messageInput.inputEditText
        field.setText("Yes, 18:00 works for me")
        idleMain()
        assertEquals("Yes, 18:00 works for me", field.text.toString())
        screen.messageInput.sendButton.performClick()
        settle { texts(screen.messagesList).contains("Yes, 18:00 works for me") }
        assertTrue(texts(screen.messagesList).contains("Yes, 18:00 works for me"))
        assertEquals("", field.text.toString())

        // The shared match's card opens that match.
        com.gardator.modules.tapShownText(screen.messagesList, "Riverside Padel Club")
        com.gardator.modules.nextScreen(RuntimeEnvironment.getApplication())
            .showing(com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
    }

    /** J-chat-2: a private chat's header under the other player's name shows his bio as its description, not as what the two share. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun aPrivateChatsHeaderShowsThePlayersBioAsItsDescription() {
        store("/v1/users/1002", """{"bio": "Right side, weekends"}""")
        signInOnboarded()
        val detail = openLink(RuntimeEnvironment.getApplication(), "gardator://chats/c1", ChatDetailFragment::class.java)
        fun header() = detail.requireView().descendants().filterIsInstance<com.gardator.modules.chat.view.custom.ChatDetailUserHeaderView>().firstOrNull()
            ?.let { com.gardator.databinding.ChatDetailUserHeaderViewBinding.bind(it.getChildAt(0)) }
        settle { header()?.let { it.root.isShown && it.chatUserName.text.toString() == "Ben Ortega" } == true }
        store("/v1/users/1002", """{"bio": null}""")
        assertEquals(listOf("", "Right side, weekends"), header()!!.let { listOf(it.chatUserStatus.text.toString(), it.chatUserStatusDate.text.toString()) })
    }

    /** J-app-19: Ana's unread chat with Ben (c1, one unread), opened by its link, is marked read: its count in her thread list clears. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun readingAnUnreadChatClearsItsCount() {
        signInOnboarded()
        val me = session.me.value
        db.child("user-threads/$me/c1/users/$me/unread").setValue(1)
        openLink(RuntimeEnvironment.getApplication(), "gardator://chats/c1", ChatDetailFragment::class.java)
        settle { valueAt("user-threads/$me/c1/users/$me/unread") == 0L }
        assertEquals(0L, valueAt("user-threads/$me/c1/users/$me/unread"))
    }

    /** J-chat-2: a message its author deleted (the backend marks it so in the database) shows its bubble as deleted in the conversation. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aDeletedMessageShowsAsDeletedInTheConversation() {
        signInOnboarded()
        db.child("messages/c2/cm9").setValue(mapOf("date" to System.currentTimeMillis(), "user_id" to "1003", "data" to mapOf("type" to "deleted")))
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://chats/c2", ChatDetailFragment::class.java)
        val list = ChatDetailFragmentBinding.bind(detail.requireView()).messagesList
        val deleted = application.getString(com.gardator.R.string.chat_message_deleted_label)
        fun label() = com.gardator.modules.viewTexts(list).contains(deleted)
        settle { label() }
        // The database stand-in outlives the test: the thread gets its messages back.
        db.child("messages/c2/cm9").removeValue()
        assertTrue(com.gardator.modules.viewTexts(list).toString(), label())
    }

    /**
     * J-chat-2 attachments: in the group's conversation '+' opens the attachment sheet, which offers the gallery and the
     * location by their words; the photo library asks the system for a picture, and the picture picked is sent to the thread.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theAttachmentSheetsGalleryAsksForAPicture() {
        signInOnboarded()
        val detail = openLink(RuntimeEnvironment.getApplication(), "gardator://chats/c2", ChatDetailFragment::class.java)
        val started = org.robolectric.Shadows.shadowOf(detail.requireActivity())
        while (started.nextStartedActivityForResult != null) Unit
        ChatDetailFragmentBinding.bind(detail.requireView()).messageInput.attachmentButton.performClick()
        idleMain()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun shown(text: String) = views(sheet).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        assertTrue("the location is offered", shown("Location") != null)
        shown("Photo library")!!.performClick()

        settle { started.peekNextStartedActivityForResult() != null }
        val request = started.nextStartedActivityForResult.intent
        assertEquals(android.content.Intent.ACTION_GET_CONTENT to "image/*", request.action to request.type)

        val picture = java.io.File(detail.requireContext().cacheDir, "court.jpg")
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        fun images() = (valueAt("messages/c2") as? Map<*, *>).orEmpty().values.map { it as Map<*, *> }
            .filter { (it["data"] as Map<*, *>)["type"] == "image" }.map { it["user_id"] }
        val before = images().size
        started.receiveResult(request, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(picture)))
        settle { images().size > before }
        assertEquals("1001", images().last())
    }

    /** J-chat-4 from the start: the conversation's menu button opens its options as the app builds them. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theChatMenuOpensItsOptions() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://chats/c1", ChatDetailFragment::class.java)
        val toolbar = ChatDetailFragmentBinding.bind(detail.requireView()).toolbar
        fun images(view: View): List<android.widget.ImageView> = when (view) {
            is android.widget.ImageView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
            else -> emptyList()
        }
        settle { images(toolbar).lastOrNull()?.hasOnClickListeners() == true }
        images(toolbar).last().performClick()
        idleMain()
        val options = com.gardator.modules.openStartedScreen(application) as androidx.fragment.app.FragmentActivity
        assertTrue(options.supportFragmentManager.fragments.any { it is com.gardator.modules.chat.view.ChatDetailOptionsFragment })

        // Each option is a labelled row: muting marks the thread as muted for me, unmuting (offered once muted) clears it.
        val muted = valueAt("threads/c1/users/1001/muted") == true
        com.gardator.modules.tapShownText(options.window.decorView,
            application.getString(if (muted) com.gardator.R.string.chat_options_unmute else com.gardator.R.string.chat_options_mute))
        settle { (valueAt("threads/c1/users/1001/muted") == true) != muted }
        assertEquals(!muted, valueAt("threads/c1/users/1001/muted") == true)
    }

    /** J-chat-4: locked from its options, the conversation is locked on the server, and its options then offer the unlock, which opens it again. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aChatLockedFromItsOptionsOffersItsUnlock() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://chats/c1", ChatDetailFragment::class.java)
        fun menu() = ChatDetailFragmentBinding.bind(detail.requireView()).toolbar.descendants().filterIsInstance<android.widget.ImageView>().last()
        fun options(): View {
            settle { menu().hasOnClickListeners() }
            menu().performClick()
            idleMain()
            return com.gardator.modules.openStartedScreen(application).window.decorView
        }
        com.gardator.modules.tapShownText(options(), application.getString(com.gardator.R.string.chat_options_lock))
        settle { fetch("/v1/chats/c1").optBoolean("locked") }
        // The options take the thread as the detail holds it: the detail must first hear of the lock from the database.
        settle { valueAt("threads/c1/lock_user_id") != null }
        idleMain()
        // Sending while I hold the lock opens the unlock sheet, which says what its buttons do; its other button leaves the chat locked.
        val input = ChatDetailFragmentBinding.bind(detail.requireView()).messageInput
        input.inputEditText.setText("Sent while locked")
        input.sendButton.performClick()
        idleMain()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(com.gardator.modules.viewTexts(sheet).toString(), application.getString(com.gardator.R.string.chat_options_unlock) in com.gardator.modules.viewTexts(sheet))
        com.gardator.modules.tapShownText(sheet, application.getString(android.R.string.cancel))
        com.gardator.modules.tapShownText(options(), application.getString(com.gardator.R.string.chat_options_unlock))
        settle { !fetch("/v1/chats/c1").optBoolean("locked") }
        assertEquals(false, fetch("/v1/chats/c1").optBoolean("locked"))
    }

    /** J-chat-3: a new chat with a user creates the thread on the server under the app's id, joins it, then sends the pre-filled message. */
    @Test
    fun newChatWithAUserCreatesTheThreadAndSendsThePrefilledMessage() {
        val options = ChatThreadCreateOptions.user(session.me, Id("1002"))
        val threadId = options.toChatThreadId().value
        // The database stand-in lives as long as the test process: other tests may have written to this thread.
        val before = messagesOf(threadId).size
        ChatDetailPresenter(options, "Fancy a game?", recorder(), recorder(), recorder(), RecordingMessageBar(), recorder(),
            recorder(), recorder(), recorder(), chats, recorder(), recorder(), UserServiceCache(UserMemoryCache(), session.users),
            UserDefaultsStorage(RuntimeEnvironment.getApplication()))
        settle { messagesOf(threadId).size > before }

        assertEquals(listOf(session.me.value to "Fancy a game?"), messagesOf(threadId).drop(before))
        val created = org.json.JSONObject(String(session.client.get("/v1/chats/$threadId", null).await().getOrThrow()))
        assertEquals("USER", created.getString("type"))
        val users = created.getJSONArray("users")
        assertEquals(setOf(session.me.value, "1002"), List(users.length()) { users.getJSONObject(it).getString("user_id") }.toSet())
    }

    /** J-chat-4: the options offer leave and lock to a match's admin; leaving tells the server and the caller, muting marks the thread. */
    @Test
    fun optionsLeaveAndMuteAThread() {
        val me = session.me
        val thread = ChatThread(ChatThreadId("c1"), ChatThread.ChatThreadType.match, "Sunday match",
            users = mapOf(me to ChatThread.UserData(null, 0, ChatThread.UserData.UserType.admin)))
        val states = mutableListOf<ChatDetailOptionsViewState>()
        var left = 0
        val navigation = mutableListOf<String>()
        val presenter = ChatDetailOptionsPresenter(thread, { left++ }, RecordingMessageBar(), recorder(navigation), chats, session.users)
        presenter.attachView(object : IChatDetailOptionsView {
            override fun showOptions(state: ChatDetailOptionsViewState) { states += state }
            override fun addPresentationListener(listener: com.synedor.core.IPresentationListener?) {}
        }.also { views += it })
        presenter.onResume()
        assertEquals(ChatDetailOptionsViewState(false, leaveEnabled = true, lockEnabled = true, unlockEnabled = false,
            muteEnabled = true, unmuteEnabled = false), states.last())

        presenter.leaveChat()
        settle { left == 1 }
        assertEquals(false, states.last().isLoading)
        val users = org.json.JSONObject(String(session.client.get("/v1/chats/c1", null).await().getOrThrow())).getJSONArray("users")
        assertEquals(listOf("1002"), List(users.length()) { users.getJSONObject(it).getString("user_id") })

        presenter.reportThread()
        settle { navigation.contains("dismiss") }
        assertTrue(navigation.contains("dismiss"))
        assertEquals(true, valueAt("threads/c1/users/${me.value}/muted"))
    }

    /** J-chat-3 from Ben's profile link: its message button opens a new chat between Ana and Ben, titled with his name, where what she sends is kept. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aProfilesMessageButtonStartsAChatWithThatPlayer() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val profile = openLink(application, "gardator://profile/user/1002", com.gardator.modules.profile.profile.view.parent.ProfileParentFragment::class.java)
        com.gardator.modules.tapText(profile.requireView(), "R5")
        val chat = com.gardator.modules.openStartedScreen(application) as androidx.fragment.app.FragmentActivity
        val detail = chat.supportFragmentManager.fragments.filterIsInstance<ChatDetailFragment>().single()
        val threadId = ChatThreadCreateOptions.user(Id("1001"), Id("1002")).toChatThreadId().value
        settle { "Ben Ortega" in shownTexts(chat) }
        assertTrue(shownTexts(chat).toString(), "Ben Ortega" in shownTexts(chat))

        val before = messagesOf(threadId).size
        val screen = ChatDetailFragmentBinding.bind(detail.requireView())
        // The new chat reaches the database as its thread, which the screen waits for before it takes text.
        settle { screen.messageInput.inputEditText.isEnabled }
        assertTrue("the new chat takes text", screen.messageInput.inputEditText.isEnabled)
        val users = fetch("/v1/chats/$threadId").getJSONArray("users")
        assertEquals(setOf("1001", "1002"), List(users.length()) { users.getJSONObject(it).getString("user_id") }.toSet())
        screen.messageInput.inputEditText.setText("Fancy a game on Sunday?")
        screen.messageInput.sendButton.performClick()
        settle { messagesOf(threadId).size > before }
        assertEquals(listOf("1001" to "Fancy a game on Sunday?"), messagesOf(threadId).drop(before))
    }
}
