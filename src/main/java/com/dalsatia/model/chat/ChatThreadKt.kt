/*
 * Adds derived state to ChatThread as extension members. Typed ids and a date are read from the
 * meta map, lock status comes from lockUserId, and membership and role checks use the users map.
 * isUserActive and isModerator combine the thread type with the member's UserType, and they rely
 * on the date and isLocked properties defined below.
 */
@file:JvmName("ChatThreadKt")

package com.dalsatia.model.chat

import com.dalsatia.general.extension.toDate
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tournament.TournamentId
import com.gardator.foundation.extension.isInPast
import java.util.Date

/**
 * Users who are not in the map are never active. In match and tournament threads, members of any
 * other type are active, but players are active only once isInPast reports true for the meta date;
 * a missing date keeps them inactive. In activity threads only customer and unknown members are
 * active, and every other thread type returns false.
 */
fun ChatThread.isUserActive(userId: Id) : Boolean {
    val userData = users[userId] ?: return false
    return when ( type ) {
        ChatThread.ChatThreadType.match -> userData.type != ChatThread.UserData.UserType.matchPlayer ||
                date?.isInPast() ?: false
        ChatThread.ChatThreadType.tournament -> userData.type != ChatThread.UserData.UserType.tournamentPlayer ||
                date?.isInPast() ?: false
        ChatThread.ChatThreadType.playerActivity -> {
            when ( userData.type ) {
                ChatThread.UserData.UserType.unknown -> true
                ChatThread.UserData.UserType.customer -> true
                else -> false
            }
        }
        else -> return false
    }
}

/**
 * A locked thread gives nobody moderation rights. In user threads every caller counts as a
 * moderator, even one not in users; in the listed types only activity managers, admins and event
 * owners qualify, and unknown threads have no moderators.
 */
fun ChatThread.isModerator(userId: Id) : Boolean  {
    if (isLocked)
        return false

    return when (this.type) {

        ChatThread.ChatThreadType.match,
        ChatThread.ChatThreadType.tournament,
        ChatThread.ChatThreadType.playerActivity,
        ChatThread.ChatThreadType.group,
        ChatThread.ChatThreadType.league -> {
            val userType = users[userId]?.type

            userType == ChatThread.UserData.UserType.activityManager || userType == ChatThread.UserData.UserType.admin || userType == ChatThread.UserData.UserType.eventOwner
        }
        ChatThread.ChatThreadType.user -> true
        ChatThread.ChatThreadType.unknown -> false
    }
}


fun ChatThread.isLockedByUser(userId: Id): Boolean = this.lockUserId == userId
fun ChatThread.hasUser(userId: Id): Boolean = this.users[userId] != null
/**
 * Each meta accessor returns null when its key is missing or its value is not a String; for
 * example, a numeric activity_id yields null rather than a PlayerActivityId.
 */
val ChatThread.activityId : PlayerActivityId? get() = (this.meta["activity_id"] as? String)?.let{ PlayerActivityId(it) }
val ChatThread.date : Date? get() = toDate(this.meta["date"])
val ChatThread.groupId : GroupId? get() = (this.meta["group_id"] as? String)?.let{ GroupId(it) }
val ChatThread.leagueId : LeagueId? get() = (this.meta["league_id"] as? String)?.let{ LeagueId(it) }
val ChatThread.matchId : MatchId? get() = (this.meta["match_id"] as? String)?.let{ MatchId(it) }
val ChatThread.resource : String? get() = this.meta["resource"] as? String
val ChatThread.sportId : SportId? get() = (this.meta["sport_id"] as? String)?.let{ SportId(it) }
val ChatThread.tournamentId : TournamentId? get() = (this.meta["tournament_id"] as? String)?.let{ TournamentId(it) }
val ChatThread.isLocked : Boolean get() = this.lockUserId != null
