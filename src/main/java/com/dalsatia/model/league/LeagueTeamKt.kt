/*
 * Says a user is captain when the id is not null and matches the first player's userId; an empty
 * player list makes first() throw.
 */
package com.dalsatia.model.league

import com.dalsatia.model.generic.Id

fun LeagueTeam.isCaptain(userId: Id?): Boolean =
    userId != null && this.players.first().userId == userId
