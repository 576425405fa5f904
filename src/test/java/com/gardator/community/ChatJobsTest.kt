package com.gardator.community

import com.dalsatia.service.ChatService
import com.dalsatia.service.cache.user.UserMemoryCache
import com.dalsatia.service.cache.user.UserServiceCache
import com.gardator.modules.chat.model.ChatListItem
import com.gardator.modules.chat.presenter.ChatListPresenter
import com.gardator.modules.chat.view.IChatListView
import com.gardator.modules.useTestContext
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The conversations list (J-chat-1) through the chat module's presenter, with the data layer's
 * chat service on the Firebase database stand-in and the session from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    private lateinit var session: StandInSession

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
        })
        presenter.onResume()
        settle { shown.lastOrNull()?.size == 2 }

        val items = shown.last().map { it as ChatListItem }
        assertEquals(listOf("Club league", "Sunday doubles"), items.map { it.name })
        assertEquals(listOf(0, 2), items.map { it.unreadCount })
        assertEquals("See you at 7", items[1].lastMessage)
    }
}
