/*
 * Declares chat operations in two styles. Threads, messages and the unread count are observed as
 * LiveData that wraps each value in a Result. Sending, creating, locking, fetching and tracking go
 * through Promise-based or fire-and-forget calls. Observers must unwrap every emitted Result to
 * tell data from a failure.
 */
package com.dalsatia.service

import com.dalsatia.model.chat.ChatThread

import androidx.lifecycle.LiveData

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatMessage
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface IChatService {
    fun updateThreads(threads: List<ChatThread>)
    /**
     * Observers unwrap a Result on each emission. The limit is passed through as in
     * observeUserThreads.
     */
    fun observeMessages(threadId: ChatThreadId, limit: Int): LiveData<Result<List<ChatMessage>>>
    fun setThreadLocked(threadId: ChatThreadId, locked: Boolean): Promise<Unit>
    /**
     * setLastReadMessage, archiveThread and leaveThread return nothing, so callers cannot wait for
     * them or detect that they failed.
     */
    fun setLastReadMessage(threadId: ChatThreadId, lastMessageId: Id)
    fun fetchThreadMessages(threadId: ChatThreadId): Promise<Unit>
    fun observeThread(threadId: ChatThreadId): LiveData<Result<ChatThread>>
    fun observeUserThreads(userId: Id, limit: Int): LiveData<Result<List<ChatThread>>>
    fun archiveThread(threadId: ChatThreadId)
    fun fetchThreadInfo(threadId: ChatThreadId): Promise<Unit>
    fun getChatThread(threadId: ChatThreadId): Promise<Unit>
    /**
     * The thread id is nullable here, so null is an accepted argument.
     */
    fun track(threadId: ChatThreadId?)
    /**
     * createThread resolves to Unit while createChatThread resolves to the new ChatThreadId; only
     * the latter tells the caller which thread was made.
     */
    fun createThread(options: ChatThreadCreateOptions): Promise<Unit>
    fun sendMessage(threadId: ChatThreadId, message: ChatMessage): Promise<Unit>
    /**
     * Typed send helpers cover text, raw picture bytes, a coordinate and a match item; only
     * sendMatchMessage allows its text to be null.
     */
    fun sendTextMessage(threadId: ChatThreadId, message: String): Promise<Unit>
    fun sendPicture(threadId: ChatThreadId, picture: ByteArray): Promise<Unit>
    fun sendLocation(threadId: ChatThreadId, location: Coordinate): Promise<Unit>
    fun sendMatchMessage(threadId: ChatThreadId, message: String?, match: ChatMatchItem): Promise<Unit>
    fun registerNotificationToken(notificationToken: String)
    fun observeUnreadThreads(userId: Id): LiveData<Result<Int>>
    fun leaveThread(threadId: ChatThreadId)
    fun refreshThreads()
    fun createChatThread(options: ChatThreadCreateOptions): Promise<ChatThreadId>
}
