/*
 * Links the app's chat features to a Firebase Realtime Database tree under "chat", Firebase
 * Storage for pictures, and an HTTP API for thread administration. Messages are pushed straight
 * into the database, and threads, messages and unread counts are exposed as LiveData. Database
 * writes that fail go through handleDatabaseError. On a permission or expired-token error, that
 * method gets a fresh custom token over HTTP and signs in to Firebase again, and several callers
 * then repeat their write. The current user comes from the observed LiveData, and most operations
 * do nothing or reject with a denied error while it is null.
 */
package com.dalsatia.service

import android.net.Uri
import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.observable.FirebaseObservable
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.chat.ChatMessage
import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.chat.imageUrl
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.request.ChatThreadCreateOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.singleValue
import com.gardator.foundation.promise.Promise
import java.util.Date
import java.util.Locale

/**
 * deviceId keys this install's record under "devices", and userIdObservable is the only source of
 * the current user id, read synchronously by getCurrentUserId.
 */
class ChatService(
    private val deviceId: String,
    private val httpClient: IHttpClient,
    private val userIdObservable: LiveData<Id?>
) : IChatService {
    private val disposal = Disposal()
    /**
     * The lazy delegate runs createDatabaseReference once, on first access, so persistence is
     * switched on before this class issues any query through the shared database instance.
     */
    private val databaseRef: DatabaseReference by lazy { createDatabaseReference() }
    private val storageRef: StorageReference by lazy { createChatStorageRef() }
    /**
     * Cached by registerNotificationToken so that the init observer can register the token again
     * when a user id becomes available after the token arrived.
     */
    private var notificationToken: String? = null
    /**
     * Latest value passed to track. A failed track write retries with this field rather than its
     * own argument, so a newer thread selection wins over a stale retry.
     */
    private var currentThreadId: ChatThreadId? = null

    private val databaseReference: DatabaseReference
        get() = databaseRef

    private val storageReference: StorageReference
        get() = storageRef

    init {
        // When the user id turns null the device record is removed and Firebase is signed out.
        // When a user appears, any cached push token is written again for that user. Errors are
        // only logged, so a failing call does not break the observer.
        userIdObservable.observe { userId ->
            try {
                if (userId == null) {
                    unregisterDevice()
                } else {
                    notificationToken?.let { registerNotificationToken(it) }
                }
            } catch (error: Exception) {
                Log.warning("ChatService", error.toString())
            }
        }.addTo(disposal)
    }

    private fun createDatabaseReference(): DatabaseReference {
        val instance = FirebaseDatabase.getInstance()
        // Offline persistence must be enabled before the database instance is used for anything
        // else, which is why it sits in the lazily run factory.
        instance.setPersistenceEnabled(true)
        return instance.getReference("chat")
    }

    private fun createChatStorageRef(): StorageReference {
        return FirebaseStorage.getInstance().reference.child("chat")
    }

    override fun fetchThreadInfo(threadId: ChatThreadId): Promise<Unit> {
        // Without a current user id, the returned promise rejects with a denied error and no
        // database access happens.
        val userId = getCurrentUserId() ?: return Promise(AnemoneException.denied)
        val path = "user-threads/${userId}/${threadId}"
        // Removes this user's per-user entry for the thread at user-threads/{user}/{thread}. On
        // failure, the promise fulfills only if handleDatabaseError obtains a new token; the
        // removal itself is not attempted again.
        return Promise { fulfill, reject ->
            databaseReference.child(path).removeValue { error, _ ->
                if (error != null) {
                    handleDatabaseError(error, path)
                        .onFulfilled(fulfill)
                        .fail(reject)
                } else {
                    fulfill(Unit)
                }
            }
        }
    }

    override fun fetchThreadMessages(threadId: ChatThreadId): Promise<Unit> {
        // Posts the current user to the thread's user list on the HTTP API and discards the
        // response body by mapping it to Unit.
        val parameters = mapOf("user_id" to User.me)
        return httpClient
            .post("/v1/chats/${threadId}/users", parameters)
            .map { }
    }

    override fun registerNotificationToken(notificationToken: String) {
        // The token is stored before the user check, so a token that arrives while logged out is
        // still kept for the init observer to use later.
        this.notificationToken = notificationToken
        val userId = getCurrentUserId() ?: return
        val path = "devices/${deviceId}"
        // Overwrites the whole device node with platform, token, owning user and the default
        // locale's language.
        databaseReference.child(path).setValue(
            mapOf(
                "platform" to "android",
                "token" to notificationToken,
                "user_id" to userId.value,
                "lang" to (Locale.getDefault().language ?: "en")
            )
        ) { error, _ ->
            if (error != null) {
                handleDatabaseError(error, path)
                    .onFulfilled {
                        // Runs only when handleDatabaseError fulfills, that is after a fresh chat
                        // token was signed in, and then writes the device node again with the same
                        // token.
                        this.registerNotificationToken(notificationToken)
                    }
            }
        }
    }

    override fun leaveThread(threadId: ChatThreadId) {
        val userId = getCurrentUserId() ?: return
        // Clears the muted flag in both the shared thread node and the user's own copy, undoing
        // what archiveThread sets. Neither removal reports errors.
        databaseReference.child("threads/${threadId.value}/users/${userId.value}/muted").removeValue()
        databaseReference.child("user-threads/${userId.value}/${threadId.value}/users/${userId.value}/muted").removeValue()
    }

    override fun setThreadLocked(threadId: ChatThreadId, locked: Boolean): Promise<Unit> {
        // Sends the lock state together with the acting user as lock_user_id.
        val parameters = mapOf("locked" to locked, "lock_user_id" to User.me)
        return httpClient.put(
            "/v1/chats/${threadId}/",
            parameters
        ).map { }
    }

    override fun sendMessage(threadId: ChatThreadId, message: ChatMessage): Promise<Unit> {
        // Deletes the message's image from Storage before deleting the message. For example, a
        // last URL path segment "chat/users/7/a.jpeg" becomes "/users/7/a.jpeg", which is resolved
        // under the "chat" storage root. An empty remainder skips deletion, and a failed deletion
        // is only logged.
        message.imageUrl()?.let { imageUrl ->
            Uri.parse(imageUrl).pathSegments.last()?.substringAfter("chat")?.getNonEmpty()?.let { path ->
                storageReference.child(path).delete().addOnCompleteListener { task ->
                    task.exception?.let { Log.warning("ChatService", "Can not delete image for path $path: $it") }
                }
            }
        }
        // The message itself is deleted through the HTTP API, independently of whether the image
        // deletion succeeds.
        return httpClient.delete(
            "/v1/chats/${threadId}/messages/${message.id}",
            null
        ).map { }
    }

    override fun createThread(options: ChatThreadCreateOptions): Promise<Unit> {
        val parameters = options.toParams()
        return httpClient.post(
            "/v1/chats",
            parameters
        ).map { }
    }

    override fun sendMatchMessage(
        threadId: ChatThreadId,
        message: String?,
        match: ChatMatchItem
    ): Promise<Unit> {
        val userId = getCurrentUserId() ?: return Promise(AnemoneException.denied)
        // Message data must be all strings. The date is sent in whole seconds, so 90500 ms becomes
        // "90".
        val data = mutableMapOf<String, String>(
            "type" to "match",
            "id" to match.id,
            "date" to (match.date.time / 1000).toString(),
            "duration" to match.duration.toString(),
            "address" to match.address
        )
        // Only the first four players are mapped, to slots player1 to player4; any further players
        // are ignored. A missing picture leaves out only that player's pic key.
        match.players.mapNotNullCatching { it }.forEachIndexed { index, player ->
            when (index) {
                0 -> {
                    data["player1name"] = player.name
                    player.picture?.let { data["player1pic"] = it }
                }
                1 -> {
                    data["player2name"] = player.name
                    player.picture?.let { data["player2pic"] = it }
                }
                2 -> {
                    data["player3name"] = player.name
                    player.picture?.let { data["player3pic"] = it }
                }
                3 -> {
                    data["player4name"] = player.name
                    player.picture?.let { data["player4pic"] = it }
                }
            }
        }
        match.tenantName?.let { data["tenantName"] = it }
        match.tenantTimeZone?.let { data["timezone"] = it }
        // Levels are written as decimal text, so a level of 3 becomes "3.0". freeSpots is
        // truncated to an integer string, so 2.0 becomes "2".
        match.minLevel?.let { data["minlevel"] = it.toDouble().toString() }
        match.maxLevel?.let { data["maxlevel"] = it.toDouble().toString() }
        match.freeSpots?.let { data["freeSpots"] = it.toInt().toString() }
        match.sportId?.let { sportId -> data["sportId"] = sportId.description }
        match.gender?.let { gender -> data["gender"] = gender.toString() }

        // The optional text is sent only after the match card has been stored, so it follows the
        // card in the thread. The text promise is not chained, and its failure does not affect the
        // returned promise.
        return sendMessage(threadId, userId, data.toMap()).onFulfilled {
            if (!message.isNullOrEmpty()) {
                this.sendTextMessage(threadId, message)
            }
        }
    }

    override fun track(threadId: ChatThreadId?) {
        val userId = getCurrentUserId() ?: return
        currentThreadId = threadId
        // Records which thread the user has open. Passing null writes null, which removes the
        // field.
        val path = "users/${userId.value}/thread"
        val ref = databaseRef.child(path)
        if (threadId != null) {
            // Asks the server to clear the field if this client disconnects, so a crashed or
            // offline app does not stay marked as viewing the thread.
            ref.onDisconnect().removeValue()
        }
        ref.setValue(threadId?.value) { error, _ ->
            if (error != null) {
                handleDatabaseError(error, path)
                    .onFulfilled {
                        this.track(currentThreadId)
                    }
            }
        }
    }

    override fun setLastReadMessage(threadId: ChatThreadId, lastMessageId: Id) {
        val userId = getCurrentUserId() ?: return
        // Marks the thread read for this user by storing the last read message id and resetting
        // the unread counter to 0.
        val data = mapOf(
            "last_read_id" to lastMessageId.value,
            "unread" to 0
        )
        val path = "threads/${threadId.value}/users/${userId.value}"
        val path2 = "user-threads/${userId.value}/${threadId.value}/users/${userId.value}"
        // The same fields are written in two places: the shared thread node and the user's own
        // copy under user-threads. Each write retries the whole method after a successful token
        // refresh.
        databaseRef.child(path)
            .updateChildren(data) { error, _ ->
                if (error != null) {
                    handleDatabaseError(error, path)
                        .onFulfilled {
                            this.setLastReadMessage(threadId, lastMessageId)
                        }
                }
            }
        databaseRef.child(path2)
            .updateChildren(data) { error, _ ->
                if (error != null) {
                    handleDatabaseError(error, path2)
                        .onFulfilled {
                            this.setLastReadMessage(threadId, lastMessageId)
                        }
                } else {
                    // Only a successful write to the user's own copy triggers a recount of the
                    // total unread badge from the refreshed thread list.
                    this.refreshThreads()
                }
            }
    }

    override fun observeUnreadThreads(userId: Id): LiveData<Result<Int>> {
        val path = "users/${userId}/unread"
        return FirebaseObservable(
            query = databaseReference.child(path),
            dataMapper = { dataSnapshot ->
                Result.success((dataSnapshot.value as? Number)?.toInt() ?: 0)
            },
            errorProcessor = { observable, error ->
                handleDatabaseError(error, path)
                    .onFulfilled { observable.restart() }
                    .fail { observable.setValue(Result.failure(it)) }
            }
        )
    }

    override fun observeUserThreads(userId: Id, limit: Int): LiveData<Result<List<ChatThread>>> {
        val path = "user-threads/${userId}"
        return FirebaseObservable(
            query = databaseReference
                .child(path)
                .orderByChild("last_message/date")
                .limitToLast(limit),
            dataMapper = { dataSnapshot ->
                Result.success(dataSnapshot
                    .children
                    .reversed()
                    .mapNotNullCatching { threadSnapshot ->
                        try {
                            // A thread snapshot that cannot be parsed is dropped instead of
                            // failing the whole list.
                            ChatThread.fromSnapshot(threadSnapshot)
                        } catch (e: Exception) {
                            null
                        }
                    }
                )

            },
            errorProcessor = { observable, error ->
                handleDatabaseError(error, path)
                    .onFulfilled { observable.restart() }
                    .fail { observable.setValue(Result.failure(it)) }
            }
        )
    }

    override fun observeMessages(threadId: ChatThreadId, limit: Int): LiveData<Result<List<ChatMessage>>> {
        val path = "messages/${threadId}"
        return FirebaseObservable(
            query = databaseReference
                .child(path)
                .limitToLast(limit),
            dataMapper = { dataSnapshot ->
                Result.success(
                    dataSnapshot
                        .children
                        .map { threadSnapshot ->
                            try {
                                // Malformed messages map to null and are then filtered out by the
                                // following mapNotNullCatching.
                                ChatMessage.fromSnapshot(threadSnapshot)
                            } catch (e: Exception) {
                                null
                            }
                        }
                        .mapNotNullCatching { it }
                )
            },
            errorProcessor = { observable, error ->
                handleDatabaseError(error, path)
                    .onFulfilled { observable.restart() }
                    .fail { observable.setValue(Result.failure(it)) }
            }
        )
    }

    override fun observeThread(threadId: ChatThreadId): LiveData<Result<ChatThread>> {
        val path = "threads/${threadId}"
        return FirebaseObservable(
            query = databaseReference.child(path),
            dataMapper = { dataSnapshot ->
                try {
                    // A snapshot that fails to parse maps to null rather than to a failed Result.
                    Result.success(ChatThread.fromSnapshot(dataSnapshot))
                } catch (e: Exception) {
                    null
                }
            },
            errorProcessor = { observable, error ->
                handleDatabaseError(error, path)
                    .onFulfilled { observable.restart() }
                    .fail { observable.setValue(Result.failure(it)) }
            }
        )
    }

    override fun sendLocation(
        threadId: ChatThreadId,
        location: Coordinate
    ): Promise<Unit> {
        val userId = getCurrentUserId() ?: return Promise(
            AnemoneException.denied
        )
        // Coordinates are sent as strings, because sendMessage accepts only string values.
        val data = mapOf(
            "type" to "location",
            "lat" to location.lat.toString(),
            "lon" to location.lon.toString()
        )
        return sendMessage(threadId,  userId, data)
    }

    override fun sendPicture(
        threadId: ChatThreadId,
        picture: ByteArray
    ): Promise<Unit> {
        val userId = getCurrentUserId() ?: return Promise(
            AnemoneException.denied
        )
        // The file name combines the thread id with the current time in milliseconds, so repeated
        // uploads to the same thread get distinct paths under the user's folder.
        val pictureRef = storageReference
            .child("users/${userId.value}/${threadId}-${Date().time}.jpeg")
        // Three steps run in sequence: upload the bytes, fetch a download URL for the uploaded
        // file, then post an image message carrying that URL. A failure at any step rejects the
        // result and skips the later steps.
        return Promise<Unit> { fulfill, reject ->
                pictureRef.putBytes(picture)
                    .addOnFailureListener { error -> reject(error) }
                    .addOnSuccessListener { fulfill(Unit) }
                    .addOnCanceledListener { reject(AnemoneException.denied) }
            }
            .flatMap {
                Promise<Uri> { fulfill, reject ->
                    pictureRef
                        .downloadUrl
                        .addOnCompleteListener { task ->
                            // The result of a failed task cannot be read without an exception
                            val uri = if (task.isSuccessful) task.result else null
                            if (task.isSuccessful && uri != null) {
                                fulfill(uri)
                            } else {
                                reject(task.exception ?: AnemoneException.denied)
                            }
                        }
                }
            }
            .flatMap {
                sendPictureMessage(threadId, userId, it)
            }
    }

    override fun sendTextMessage(
        threadId: ChatThreadId,
        message: String
    ): Promise<Unit> {
        val userId = getCurrentUserId() ?: return Promise(
            AnemoneException.denied
        )
        return sendMessage(
            threadId = threadId,
            userId = userId,
            data = mapOf(
                "type" to  "text",
                "text" to  message
            )
        )
    }

    override fun getChatThread(threadId: ChatThreadId): Promise<Unit> {
        // Sends a delete for the current user's membership in the thread and discards the response
        // body.
        return httpClient.delete(
            "/v1/chats/${threadId}/users/me",
            null
        ).map { }
    }

    override fun createChatThread(options: ChatThreadCreateOptions): Promise<ChatThreadId> {
        val parameters = options.toParams()
        return httpClient.post(
            "/v1/chats",
            parameters
        ).map { data ->
            ChatThreadId(JSONObject(data).getString("thread_id"))
        }
    }

    override fun archiveThread(threadId: ChatThreadId) {
        val userId = getCurrentUserId() ?: return
        // Archiving sets muted to true in both the shared thread node and the user's own copy;
        // leaveThread removes the same flags. Errors are classified and logged, but the write is
        // not retried.
        val data = mapOf("muted" to true)
        val path = "threads/${threadId.value}/users/${userId.value}"
        val path2 = "user-threads/${userId.value}/${threadId.value}/users/${userId.value}"
        databaseRef.child(path)
            .updateChildren(data) { error, _ ->
                if (error != null) {
                    handleDatabaseError(error, path)
                }
            }
        databaseRef.child(path2)
            .updateChildren(data) { error, _ ->
                if (error != null) {
                    handleDatabaseError(error, path2)
                }
            }
    }

    override fun updateThreads(threads: List<ChatThread>) {
        val userId = getCurrentUserId() ?: return
        // Sums this user's unread counters across the given threads. For example, threads with 2
        // and 3 unread store 5. Threads without an entry for the user add nothing.
        val count = threads
            .mapNotNullCatching { it.users[userId]?.unreadCount }
            .sumBy { it }
        databaseReference.child("users/${userId.value}/unread").setValue(count)
    }

    override fun refreshThreads() {
        val userId = getCurrentUserId() ?: return
        // Takes a single snapshot of the 20 most recent threads and then recomputes the unread
        // total. A failed Result is ignored, so the total keeps its old value.
        observeUserThreads(userId = userId, limit = 20)
            .singleValue()
            .onFulfilled {
                it.onSuccess {
                    updateThreads(it)
                }
            }
    }

    private fun unregisterDevice() {
        // Sign-out runs in the completion callback whether or not the removal succeeded, because
        // the callback ignores its error argument. The device record is therefore removed while
        // still authenticated.
        databaseRef.child("devices/${deviceId}").removeValue { _, _ ->
            try {
                FirebaseAuth.getInstance().signOut()
            } catch (e: Exception) {
                // Ignore error
            }
        }
    }

    /**
     * Every message is a new push child under messages/{thread}, with a server-assigned timestamp,
     * the sender id and a flat map of strings. Unlike some callers, this method does not write
     * again after a token refresh; the promise simply fulfills.
     */
    private fun sendMessage(
        threadId: ChatThreadId,
        userId: Id,
        data: Map<String, String>
    ): Promise<Unit> {
        return Promise<Unit> { fulfill, reject ->
            val path = "messages/${threadId}"
            databaseRef.child(path)
                .push()
                .setValue(
                    mapOf(
                        "date" to ServerValue.TIMESTAMP,
                        "user_id" to userId.value,
                        "data" to data
                    )
                ) { error, _ ->
                    if (error != null) {
                        handleDatabaseError(error, path)
                            .onFulfilled(fulfill)
                            .fail(reject)
                    } else {
                        fulfill(Unit)
                    }
                }
        }
    }

    /**
     * Reads the LiveData's current value without observing it, so the result reflects whatever
     * user was last posted.
     */
    private fun getCurrentUserId(): Id? {
        return userIdObservable.value
    }

    private fun handleDatabaseError(error: DatabaseError, path: String): Promise<Unit> {
        // Permission denied while Firebase is signed in as the same user, or with no app user,
        // cannot be fixed by a new token and rejects. Any other mismatch, such as no Firebase user
        // or a different one, fetches a new chat token. Expired tokens are renewed the same way.
        return if (error.code == DatabaseError.PERMISSION_DENIED) {
            val databaseUserId = getCurrentUserId()?.value
            val firebaseUserId = FirebaseAuth.getInstance().currentUser?.uid
            if (firebaseUserId != null && (databaseUserId == null || firebaseUserId == databaseUserId)) {
                Log.warning(
                    "ChatService",
                    "Permission denied accessing $path with token and user $databaseUserId"
                )
                Promise(AnemoneException.denied)
            } else {
                Log.info(
                    "ChatService",
                    "Permission denied accessing $path with fir token $firebaseUserId and user $databaseUserId"
                )
                fetchChatToken()
            }
        } else if (error.code == DatabaseError.EXPIRED_TOKEN) {
            Log.warning(
                "ChatService",
                "Expired token accessing $path: $error"
            )
            this.fetchChatToken()
        } else if (error.code == DatabaseError.USER_CODE_EXCEPTION && error.message.contains("timeout")) {
            Log.warning("ChatService", "Timeout exception accessing $path")
            Promise(AnemoneException.timeout)
        } else {
            Log.error(
                "ChatService",
                "Unexpected error in Firebase RTDB accessing $path: $error"
            )
            Promise(AnemoneException.database(error))
        }
    }

    private fun fetchChatToken(): Promise<Unit> {
        val parameters = mapOf("user_id" to User.me)
        // The HTTP token response must contain a "token" field, which is used to sign in with a
        // custom token. The promise fulfills only after sign-in completes without an exception,
        // which is the signal callers use to retry.
        return Promise<Unit> { fulfill, reject ->
            httpClient.post(
                "/v1/chats/tokens",
                parameters
            ).onFulfilled { data ->
                FirebaseAuth.getInstance().signInWithCustomToken(JSONObject(data).getString("token"))
                    .addOnCompleteListener { task ->
                        task.exception?.let { reject(it) } ?: fulfill(Unit)
                    }
            }.fail(reject)
        }
    }

    private fun sendPictureMessage(
        threadId: ChatThreadId,
        userId: Id,
        url: Uri
    ): Promise<Unit> {
        // Image messages carry only the download URL as text.
        return sendMessage(
            threadId = threadId,
            userId = userId,
            data = mapOf(
                "type"  to "image",
                "url"  to url.toString()
            )
        )
    }
}
