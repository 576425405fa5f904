/*
 * Wraps the string key of a chat thread, with constructors that build that key from the id of
 * whatever the chat belongs to. Equality, hashing and toString all use only the string value, so
 * ids from different constructors are equal when their strings match.
 */
package com.dalsatia.model.chat

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tournament.TournamentId
import com.gardator.foundation.model.CustomStringConvertible
import org.json.JSONException

class ChatThreadId(val value: String ) : CustomStringConvertible {

    constructor(matchId: MatchId) : this(matchId.description.toString())
    /**
     * Each source kind gets a one-letter prefix, except match ids, which are used bare; a
     * tournament id whose description is 42 gives "t:42".
     */
    constructor(tournamentId: TournamentId) : this("t:${tournamentId.description}")
    constructor(leagueId: LeagueId) : this("l:${leagueId.description}")
    constructor(activityId: PlayerActivityId) : this("a:${activityId.description}")
    // Sorted so that both users end up with the same id
    constructor(me: Id, userId: Id) : this("u:${listOf(me.value, userId.value).sorted().joinToString(":") }")
    constructor(groupId: GroupId) : this("g:${groupId.description}")
    /**
     * Int or Long values become their decimal string, strings pass through unchanged, and any
     * other type throws JSONException.
     */
    constructor(value: Any) : this(
        when (value) {
            is Int, is Long -> value.toString()
            is String -> value
            else -> throw JSONException("Expected ID type is Int or String")
        }
    )

    override val description: String
        get() {
            return value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? ChatThreadId)?.value == this.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

}
