/*
 * Describes which object a chat thread belongs to, and turns that choice into either request
 * parameters or a ChatThreadId. Each subclass holds the ids of one kind of object. toParams maps
 * the kind to a type tag plus "object_id", and toChatThreadId wraps the same ids. The user kind is
 * the only one that carries two ids.
 */
package com.dalsatia.service.request

import com.dalsatia.model.chat.ChatThreadId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tournament.TournamentId

sealed class ChatThreadCreateOptions{
    data class match(val matchId: MatchId) : ChatThreadCreateOptions()
    data class tournament(val tournamentId: TournamentId) : ChatThreadCreateOptions()
    /**
     * me is read only by toChatThreadId; toParams ignores it.
     */
    data class user(val me: Id, val userId: Id) : ChatThreadCreateOptions()
    data class league(val leagueId: LeagueId) : ChatThreadCreateOptions()
    /**
     * Sent with the type tag "ACTIVITY", not "EVENT".
     */
    data class event(val activityId: PlayerActivityId) : ChatThreadCreateOptions()
    data class group(val groupId: GroupId) : ChatThreadCreateOptions()

    /**
     * Every kind but group also sends "user_id", read from User.me at call time
     * rather than from the me field. For user threads the other party goes in "object_id".
     */
    fun toParams(): Map<String, Any>{
        /**
         * Because the class is sealed, this when and the one in toChatThreadId must cover every
         * subclass, so adding a kind fails to compile until both handle it.
         */
        return when(this) {
            is match -> mapOf(
                "type" to "MATCH",
                "user_id" to User.me,
                "object_id" to this.matchId
            )
            is tournament -> mapOf(
                "type" to "TOURNAMENT",
                "user_id" to User.me,
                "object_id" to this.tournamentId
            )
            is user -> mapOf(
                "type" to "USER",
                "user_id" to User.me,
                "object_id" to this.userId
            )
            is league -> mapOf(
                "type" to "LEAGUE",
                "user_id" to User.me,
                "object_id" to this.leagueId
            )
            is event -> mapOf(
                "type" to "ACTIVITY",
                "user_id" to User.me,
                "object_id" to this.activityId
            )
            // Group threads are not bound to the current user
            is group -> mapOf(
                "type" to "GROUP",
                "object_id" to this.groupId
            )
        }
    }

    /**
     * Builds the thread id from the subclass's own fields. The user kind passes me and then
     * userId; every other kind passes its single id.
     */
    fun toChatThreadId(): ChatThreadId{
        return when(this){
            is match -> ChatThreadId(
                this.matchId
            )
            is tournament -> ChatThreadId(
                this.tournamentId
            )
            is user -> ChatThreadId(
                this.me,
                this.userId
            )
            is league -> ChatThreadId(
                this.leagueId
            )
            is event -> ChatThreadId(
                this.activityId
            )
            is group -> ChatThreadId(
                this.groupId
            )
        }
    }
}
