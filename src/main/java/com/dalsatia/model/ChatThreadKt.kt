/*
 * Reads typed values out of a chat thread's meta map and decides whether a user may leave, lock or
 * unlock the thread. Each meta getter casts its entry and wraps it in an id type, so a missing key
 * or a non-string value gives null. The permission checks combine the thread type with the role
 * that the users map holds for the given user. Lock state lives only in lockUserId: setting it
 * locks the thread, and only that same user can unlock it.
 */
package com.dalsatia.model

import com.dalsatia.general.extension.dateFrom
import com.gardator.foundation.extension.isPast
import java.util.Date

val ChatThread.matchId: MatchId?
    get() = (meta["match_id"] as? String)?.let { MatchId(it) }

val ChatThread.tournamentId: Id?
    get() = (meta["tournament_id"] as? String)?.let { Id(it) }

val ChatThread.leagueId: LeagueId?
    get() = (meta["league_id"] as? String)?.let { LeagueId(it) }

val ChatThread.date: Date?
    get() = (meta["date"] as Any?).dateFrom()

val ChatThread.resource: String?
    get() = meta["resource"] as? String

val ChatThread.sportId: SportId?
    get() = (meta["sport_id"] as? String)?.let { SportId(it) }

fun ChatThread.isLocked(): Boolean = this.lockUserId != null

fun ChatThread.isUserRegistered(userId: Id): Boolean = users[userId] != null

fun ChatThread.canLeaveThread(userId: Id): Boolean {
    /**
     * Players can leave the threads after the match takes place.
     */
    return when (type) {
        ChatThread.ChatThreadType.match -> {
            val userData = users[userId]
            if (userData != null) {
                when (userData.type) {
                    // A null date makes `date?.isPast == true` false, so a match player in a
                    // thread without a date can never leave.
                    ChatThread.UserData.UserType.matchPlayer -> date?.isPast == true
                    else -> true
                }
            } else {
                // A user who is not in the users map cannot leave.
                false
            }
        }

        ChatThread.ChatThreadType.tournament -> {
            val userData = users[userId]
            if (userData != null) {
                when (userData.type) {
                    ChatThread.UserData.UserType.tournamentPlayer -> date?.isPast == true
                    else -> true
                }
            } else {
                false
            }
        }

        // Threads of these types never let anyone leave.
        ChatThread.ChatThreadType.unknown -> false
        ChatThread.ChatThreadType.league -> false
        ChatThread.ChatThreadType.user -> false
    }
}

fun ChatThread.canLockThread(userId: Id): Boolean {
    // Locking an already locked thread is refused for every user, including the one who locked it.
    if (this.isLocked()) return false
    return when (type) {
        // A user missing from users has a null type, which matches neither role, so the check is
        // false.
        ChatThread.ChatThreadType.match -> users[userId]?.type == ChatThread.UserData.UserType.activityManager || users[userId]?.type == ChatThread.UserData.UserType.admin
        ChatThread.ChatThreadType.tournament -> users[userId]?.type == ChatThread.UserData.UserType.activityManager || users[userId]?.type == ChatThread.UserData.UserType.admin
        ChatThread.ChatThreadType.league -> users[userId]?.type == ChatThread.UserData.UserType.activityManager || users[userId]?.type == ChatThread.UserData.UserType.admin
        ChatThread.ChatThreadType.unknown -> false
        // Any caller may lock a user thread, even one not listed in users.
        ChatThread.ChatThreadType.user -> true
    }
}

fun ChatThread.canUnlockThread(userId: Id): Boolean {
    // An unlocked thread has a null lockUserId and userId is non-null, so this is false until a
    // lock is set.
    return this.lockUserId == userId
}
