/*
 * Carries what two users have in common: counts of matches and friends, plus a list of
 * UserOrigins, all read through explicit getters.
 */
package com.dalsatia.model.people

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.mapNotNullCatching

class UserRelations: JSONMappable {
    constructor(
        matchesInCommon: Int,
        friendsInCommon: Int?,
        origins: List<UserOrigins>
    ): super() {
        this.matchesInCommon = matchesInCommon
        this.friendsInCommon = friendsInCommon
        this.origins = origins
    }

    /**
     * origins becomes an empty list when optStringList returns null; each string goes through
     * UserOrigins.fromRawValue, which returns null for values it does not know.
     */
    constructor(json: JSONObject): super(json) {
        matchesInCommon = json.optInt("matches_in_common")
        friendsInCommon = json.optInt("friends_in_common")
        origins = json.optStringList("origins")?.mapNotNullCatching {
            UserOrigins.fromRawValue(it)
        } ?: emptyList()
    }

    private val matchesInCommon: Int?
    private val friendsInCommon: Int?
    private val origins: List<UserOrigins>

    fun getFriendsInCommon(): Int? {
        return this.friendsInCommon
    }

    fun getMatchesInCommon(): Int? {
        return this.matchesInCommon
    }

    fun getOrigins(): List<UserOrigins>{
        return this.origins
    }
}
