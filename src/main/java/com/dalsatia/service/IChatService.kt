package com.dalsatia.service

import androidx.lifecycle.LiveData

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatMessage
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

/**
 * LiveData calls are observations that keep delivering updates. Their Int limit bounds how many
 * messages or threads they carry.
 */
interface IChatService {
    fun updateThreads(threads: List<*>)
    fun observeMessages(threadId: ChatThreadId, limit: Int): LiveData<*>
    fun setThreadLocked(threadId: ChatThreadId, locked: Boolean): Promise
    /**
     * Returns Unit, as do archiveThread, muteThread and leaveThread, so callers get no result or
     * error back.
     */
    fun setLastReadMessage(threadId: ChatThreadId, lastMessageId: Id)
    fun fetchThreadMessages(threadId: ChatThreadId): Promise
    fun observeThread(threadId: ChatThreadId): LiveData<*>
    fun observeUserThreads(userId: Id, limit: Int): LiveData<*>
    fun archiveThread(threadId: ChatThreadId)
    fun fetchThreadInfo(threadId: ChatThreadId): Promise
    fun getChatThread(threadId: ChatThreadId): Promise
    fun muteThread(threadId: ChatThreadId)
    /**
     * createChatThread takes the same options type and also returns a Promise.
     */
    fun createThread(options: ChatThreadCreateOptions): Promise
    fun sendMessage(threadId: ChatThreadId, message: ChatMessage): Promise
    /**
     * sendTextMessage, sendPicture, sendLocation and sendMatchMessage are typed forms of the
     * general sendMessage.
     */
    fun sendTextMessage(threadId: ChatThreadId, message: String): Promise
    fun sendPicture(threadId: ChatThreadId, picture: ByteArray): Promise
    fun sendLocation(threadId: ChatThreadId, location: Coordinate): Promise
    fun sendMatchMessage(threadId: ChatThreadId, message: String, match: ChatMatchItem): Promise
    fun registerNotificationToken(notificationToken: String)
    fun observeUnreadThreads(userId: Id): LiveData<*>
    fun leaveThread(threadId: ChatThreadId)
    fun createChatThread(options: ChatThreadCreateOptions): Promise
}
