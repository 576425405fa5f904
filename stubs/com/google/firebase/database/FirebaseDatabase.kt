// Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database, not served):
// one JSON-like tree kept in memory in the process. Writes replace or merge values at a path,
// and value listeners on that path, above it or below it get a new snapshot on the main thread
// (none when the write changes nothing).
// The tree starts as the backend fills it: the chats of the server stand-in (its seed, chats.json)
// as threads, each user's thread list and messages under "chat"; a chat the server stand-in then
// makes or changes (made, joined, left, locked) is written to its thread as the backend does.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.gardator.server.StandInServer
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class FirebaseDatabase private constructor() {
    internal val root = mutableMapOf<String, Any?>()
    internal val listeners = mutableListOf<Pair<Query, ValueEventListener>>()
    private val main = Handler(Looper.getMainLooper())
    private var lastPushTime = 0L
    private var pushCounter = 0

    init {
        StandInServer.chatsWritten = java.util.function.Consumer { keepThreads(it) }
        chatTree(StandInServer.chats())?.let { write(listOf("chat"), it) }
    }

    /**
     * The server stand-in's chats as threads, over what the app wrote to them: a member's read
     * marks and mute, and the last message, stay; a member who left loses the thread from the list.
     * One write, as the backend's: a message the app posts meanwhile is not lost under the thread read before it.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    private fun keepThreads(chats: String?) {
        val threads = chatTree(chats)?.get("threads") as? Map<String, Map<String, Any?>> ?: return
        threads.forEach { (id, thread) ->
            val stored = read(listOf("chat", "threads", id)) as? Map<*, *>
            val storedUsers = stored?.get("users") as? Map<*, *> ?: emptyMap<String, Any?>()
            val users = (thread["users"] as Map<*, *>).mapValues { (user, data) -> storedUsers[user] ?: data }
            val kept = thread + mapOf("users" to users, "last_message" to (stored?.get("last_message") ?: thread["last_message"]))
            write(listOf("chat", "threads", id), kept)
            (storedUsers.keys - users.keys).forEach { write(listOf("chat", "user-threads", it.toString(), id), null) }
            users.keys.forEach { write(listOf("chat", "user-threads", it.toString(), id), kept) }
        }
    }

    /**
     * The chats as the chat service reads them: chat/threads/<id> (type, name, users with their
     * unread count, last message, the ids of what the chat is about as meta), the same under
     * chat/user-threads/<user>/<id>, and chat/messages/<id>, keyed as push() keys them by their date.
     * Seed dates are the server's ({{day 09:05}}); a message's date is in milliseconds, the date of
     * a shared match in seconds, as the app writes them. A locked chat names who locked it.
     */
    private fun chatTree(text: String?): Map<String, Any?>? {
        val chats = JSONArray(text ?: return null)
        val threads = mutableMapOf<String, Any?>()
        val userThreads = mutableMapOf<String, MutableMap<String, Any?>>()
        val messages = mutableMapOf<String, Any?>()
        for (i in 0 until chats.length()) {
            val chat = chats.getJSONObject(i)
            val id = chat.getString("chat_id")
            val posted = mutableMapOf<String, Any?>()
            var last: Map<String, Any?>? = null
            val sent = chat.optJSONArray("messages") ?: JSONArray()
            for (j in 0 until sent.length()) {
                val message = sent.getJSONObject(j)
                val date = millis(message.getString("date"))
                val data = message.getJSONObject("data").let { d ->
                    d.keys().asSequence().associateWith { k -> if (k == "date") (millis(d.getString(k)) / 1000).toString() else d.get(k) }
                }
                val key = "-%013d%04d".format(date, j)
                posted[key] = mapOf("date" to date, "user_id" to message.getString("user_id"), "data" to data)
                last = mapOf("id" to key, "date" to date, "user_id" to message.getString("user_id"), "data" to data)
            }
            val unread = chat.optJSONObject("unread") ?: JSONObject()
            val members = chat.optJSONArray("users") ?: JSONArray()
            val users = (0 until members.length()).map { members.getJSONObject(it) }.associate { user ->
                val userId = user.getString("user_id")
                userId to listOfNotNull("unread" to unread.optLong(userId), user.optString("type").takeIf { it.isNotEmpty() }?.let { "type" to it }).toMap()
            }
            val meta = chat.keys().asSequence().filter { it.endsWith("_id") && it != "chat_id" }.associateWith { chat.get(it) }
            val thread = mapOf("type" to chat.optString("type"), "name" to chat.opt("name")?.takeIf { it != JSONObject.NULL },
                "users" to users, "last_message" to last, "meta" to meta,
                "lock_user_id" to chat.optString("lock_user_id").takeIf { chat.optBoolean("locked") })
            threads[id] = thread
            users.keys.forEach { userId -> userThreads.getOrPut(userId) { mutableMapOf() }[id] = thread }
            messages[id] = posted
        }
        return mapOf("threads" to threads, "user-threads" to userThreads, "messages" to messages)
    }

    private fun millis(date: String): Long =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)!!.time

    fun setPersistenceEnabled(enabled: Boolean) {}

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, split(path))

    @Synchronized
    internal fun read(path: List<String>): Any? {
        var node: Any? = root
        for (key in path) node = (node as? Map<*, *>)?.get(key) ?: return null
        return copy(node)
    }

    private fun copy(node: Any?): Any? =
        if (node is Map<*, *>) node.entries.associate { (k, v) -> k.toString() to copy(v) } else node

    @Synchronized
    internal fun write(path: List<String>, value: Any?) {
        if (path.isEmpty()) {
            root.clear()
            (normalize(value) as? Map<*, *>)?.forEach { (k, v) -> root[k.toString()] = v }
        } else {
            var node = root
            for (key in path.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = node.getOrPut(key) { mutableMapOf<String, Any?>() } as? MutableMap<String, Any?>
                    ?: mutableMapOf<String, Any?>().also { node[key] = it }
            }
            val normalized = normalize(value)
            // As in Firebase, a write that leaves the value as it was raises no event (the chat
            // detail marks its last message read on every update it gets).
            if (node[path.last()] == normalized) return
            if (normalized == null) node.remove(path.last()) else node[path.last()] = normalized
            // As the backend does, a message posted to a thread becomes its last message, in its members' lists too.
            if (path.size == 4 && path[0] == "chat" && path[1] == "messages" && normalized is Map<*, *>) {
                val last = normalized.entries.associate { it.key.toString() to it.value } + ("id" to path[3])
                if (read(listOf("chat", "threads", path[2])) != null) write(listOf("chat", "threads", path[2], "last_message"), last)
                (read(listOf("chat", "threads", path[2], "users")) as? Map<*, *>)?.keys?.map { listOf("chat", "user-threads", it.toString(), path[2]) }
                    ?.filter { read(it) != null }?.forEach { write(it + "last_message", last) }
            }
        }
        notify(path)
    }

    internal fun notify(path: List<String>) {
        val related = synchronized(this) {
            listeners.filter { (query, _) ->
                val p = query.path
                p.size <= path.size && path.subList(0, p.size) == p || path.size < p.size && p.subList(0, path.size) == path
            }
        }
        related.forEach { (query, listener) -> deliver(query, listener) }
    }

    internal fun deliver(query: Query, listener: ValueEventListener) {
        val snapshot = query.snapshot()
        main.post {
            if (synchronized(this) { listeners.any { it.second === listener } }) listener.onDataChange(snapshot)
        }
    }

    /**
     * Keys that sort by creation time: the time in milliseconds, then a counter.
     */
    @Synchronized
    internal fun pushKey(): String {
        val now = System.currentTimeMillis()
        pushCounter = if (now == lastPushTime) pushCounter + 1 else 0
        lastPushTime = now
        return "-%013d%04d".format(now, pushCounter)
    }

    /**
     * Stored as the SDK returns values: whole numbers as Long, decimals as Double, maps as maps;
     * the server timestamp becomes the current time.
     */
    private fun normalize(value: Any?): Any? = when (value) {
        null -> null
        ServerValue.TIMESTAMP -> System.currentTimeMillis()
        is Map<*, *> -> value.entries.mapNotNull { (k, v) -> normalize(v)?.let { k.toString() to it } }
            .toMap(mutableMapOf<String, Any?>()).takeIf { it.isNotEmpty() }
        is Int -> value.toLong()
        is Short -> value.toLong()
        is Byte -> value.toLong()
        is Float -> value.toDouble()
        is List<*> -> normalize(value.withIndex().associate { (i, v) -> i.toString() to v })
        else -> value
    }

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared

        internal fun split(path: String) = path.split("/").filter { it.isNotEmpty() }
    }
}

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    private val orderChild: List<String>? = null,
    private val limitLast: Int? = null,
) {
    fun orderByChild(path: String): Query = Query(database, this.path, FirebaseDatabase.split(path), limitLast)

    fun limitToLast(limit: Int): Query = Query(database, path, orderChild, limit)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        synchronized(database) { database.listeners.add(this to listener) }
        database.deliver(this, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        synchronized(database) { database.listeners.removeAll { it.second === listener } }
    }

    internal fun snapshot(): DataSnapshot {
        val value = database.read(path)
        val key = path.lastOrNull()
        val map = value as? Map<*, *> ?: return DataSnapshot(key, value)
        var entries = map.entries.sortedWith(compareBy({ it.key.toString().toLongOrNull() == null }, { it.key.toString() }))
        orderChild?.let { child ->
            entries = entries.sortedWith(compareBy(nullsFirst(ValueOrder)) { entry ->
                child.fold(entry.value) { node, k -> (node as? Map<*, *>)?.get(k) }
            })
        }
        limitLast?.let { entries = entries.takeLast(it) }
        return DataSnapshot(key, entries.associate { it.key.toString() to it.value }.toMap(LinkedHashMap()))
    }

    /**
     * Booleans before numbers before text before maps, as the SDK orders child values.
     */
    private object ValueOrder : Comparator<Any?> {
        private fun rank(v: Any?) = when (v) { is Boolean -> 0; is Number -> 1; is String -> 2; else -> 3 }
        override fun compare(a: Any?, b: Any?): Int {
            val byRank = rank(a).compareTo(rank(b))
            if (byRank != 0) return byRank
            return when {
                a is Boolean && b is Boolean -> a.compareTo(b)
                a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
                a is String && b is String -> a.compareTo(b)
                else -> 0
            }
        }
    }
}

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) : Query(database, path) {

    fun interface CompletionListener {
        fun onComplete(error: DatabaseError?, ref: DatabaseReference)
    }

    val key: String? get() = path.lastOrNull()

    fun child(path: String): DatabaseReference = DatabaseReference(database, this.path + FirebaseDatabase.split(path))

    fun push(): DatabaseReference = DatabaseReference(database, path + database.pushKey())

    fun setValue(value: Any?) = setValue(value, null)

    fun setValue(value: Any?, listener: CompletionListener?) {
        database.write(path, value)
        complete(listener)
    }

    fun removeValue() = setValue(null, null)

    fun removeValue(listener: CompletionListener?) = setValue(null, listener)

    fun updateChildren(update: Map<String, Any?>, listener: CompletionListener?) {
        update.forEach { (childPath, value) -> database.write(path + FirebaseDatabase.split(childPath), value) }
        complete(listener)
    }

    /**
     * The process never disconnects from its own memory, so nothing is left to run.
     */
    fun onDisconnect(): OnDisconnect = OnDisconnect()

    private fun complete(listener: CompletionListener?) {
        listener ?: return
        Handler(Looper.getMainLooper()).post { listener.onComplete(null, this) }
    }
}

class OnDisconnect internal constructor() {
    fun removeValue() {}
}

class DataSnapshot internal constructor(val key: String?, val value: Any?) {
    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.map { (k, v) -> DataSnapshot(k.toString(), v) } ?: emptyList()

    fun exists(): Boolean = value != null
}

class DatabaseError private constructor(val code: Int, val message: String) {
    override fun toString() = "DatabaseError: $message"

    companion object {
        const val PERMISSION_DENIED = -3
        const val EXPIRED_TOKEN = -6
        const val USER_CODE_EXCEPTION = -11

        @JvmStatic
        fun fromException(e: Throwable): DatabaseError = DatabaseError(USER_CODE_EXCEPTION, e.message ?: e.toString())
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

object ServerValue {
    @JvmField
    val TIMESTAMP: Map<String, String> = mapOf(".sv" to "timestamp")
}
