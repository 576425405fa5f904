/*
 * Represents a chat thread read from a Firebase Realtime Database snapshot, along with each
 * member's state and the enums for thread and user kinds. fromSnapshot reads the snapshot value as
 * a map and passes nested maps to ChatMessage.fromMap and UserData.fromMap. Raw type strings go
 * through the enums' fromRawValue. Parsing is lenient below the top level: unreadable last
 * messages and lock ids become null, non-map user entries and null meta values are dropped, and
 * unknown type strings fall back to enum defaults.
 */
package com.dalsatia.model.chat

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.extension.toBoolean
import com.dalsatia.general.extension.toInt
import com.dalsatia.model.generic.Id
import com.google.firebase.database.DataSnapshot
import com.gardator.foundation.extension.asMapOrNull
import com.gardator.foundation.model.CustomStringConvertible

data class ChatThread(
    val id: ChatThreadId,
    val type: ChatThreadType,
    val name: String?,
    val lastMessage: ChatMessage? = null,
    val users: Map<Id, UserData> = emptyMap(),
    val meta: Map<String, Any> = emptyMap(),
    val lockUserId : Id? = null
) {

    companion object {
        @Throws(AnemoneException.notMappable::class)
        fun fromSnapshot(snapshot: DataSnapshot): ChatThread {
            // A snapshot whose value is absent or not a map raises notMappable; missing fields
            // below fall back to null or empty collections instead.
            val data = snapshot.value?.asMapOrNull() ?: throw AnemoneException.notMappable

            val usersData = data["users"]?.asMapOrNull().orEmpty()
            // The thread id is the snapshot key, a missing type becomes match through
            // ChatThreadType.fromRawValue, and meta keeps only non-null values with their keys
            // turned into strings.
            return ChatThread(
                id = ChatThreadId(snapshot.key!!),
                type = ChatThreadType.fromRawValue(data["type"] as? String),
                name = data["name"] as? String,
                // A malformed last message is ignored
                lastMessage = data["last_message"]?.asMapOrNull()?.let {
                    try {
                        ChatMessage.fromMap(it)
                    } catch (e: Exception) {
                        null
                    }
                },
                // Entries whose value is not a map are skipped
                users = usersData.entries
                    .filter { it.value?.asMapOrNull() != null }
                    .associate { (key, value) -> Id(key!!) to UserData.fromMap(value!!.asMapOrNull()!!) },
                meta = (data["meta"]?.asMapOrNull()).orEmpty().entries.mapNotNull { (k, v) -> v?.let { k.toString() to it } }.toMap(),
                lockUserId = data["lock_user_id"]?.let {
                    // If Id cannot be built from the stored value, lockUserId stays null, so
                    // isLocked treats the thread as unlocked.
                    try {
                        Id(it)
                    } catch (e: Exception) {
                        null
                    }
                }
            )
        }
    }

    /**
     * State of one member within a thread; lastReadId and unreadCount stay null when the stored
     * values cannot be read, and muted defaults to false.
     */
    data class UserData(
        val lastReadId: Id?,
        val unreadCount: Int?,
        val type: UserType,
        val muted: Boolean = false
    ) {

        companion object {
            fun fromMap(data: Map<*, *>): UserData {
                // A missing type becomes an empty string, which matches no entry and so yields
                // UserType.unknown.
                val type = data["type"] as? String
                return UserData(
                    lastReadId = data["last_read_id"]?.let {
                        try {
                            Id(it)
                        } catch (e: Exception) {
                            null
                        }
                    },
                    unreadCount = toInt(data["unread"]),
                    type = UserType.fromRawValue(type.orEmpty()),
                    muted = toBoolean(data["muted"]) ?: false
                )

            }
        }

        enum class UserType(val rawValue: String) : CustomStringConvertible {
            admin("ADMIN"),
            activityManager("ACTIVITY_MANAGER"),
            eventOwner("ACTIVITY_ORGANIZER"),
            eventPlayer("ACTIVITY_PLAYER"),
            matchOwner("MATCH_OWNER"),
            matchPlayer("MATCH_PLAYER"),
            tournamentPlayer("TOURNAMENT_PLAYER"),
            customer("CUSTOMER"),
            unknown("UNKNOWN");

            override val description: String
                get() = rawValue

            companion object {
                /**
                 * Only the input is uppercased, so "match_player" becomes MATCH_PLAYER and finds
                 * matchPlayer; anything unmatched yields unknown.
                 */
                fun fromRawValue(rawValue: String):
                        UserType = entries.find { it.rawValue == rawValue.uppercase() } ?: unknown
            }

        }

    }

    enum class ChatThreadType(val rawValue: String) : CustomStringConvertible {
        match("MATCH"),
        tournament("TOURNAMENT"),
        user("USER"),
        group("GROUP"),
        unknown("UNKNOWN"),
        league("LEAGUE"),
        playerActivity("ACTIVITY");

        override val description: String
            get() = rawValue

        companion object {

            /**
             * A null raw value yields match, not unknown, while a string that matches no entry
             * yields unknown; for example "league" gives league and "chat" gives unknown.
             */
            fun fromRawValue(rawValue: String?): ChatThreadType =
                rawValue?.let { rawValue ->
                    entries.find { it.rawValue == rawValue.uppercase() }
                        ?: unknown
                } ?: match

        }
    }

}
