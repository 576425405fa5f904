/*
 * Free slots are maxPlayers minus players; no maximum means space.
 */
package com.dalsatia.model

val MatchTeam.hasEmptySpace: Boolean
    get() = emptySpaces?.let { it > 0 } ?: true

val MatchTeam.emptySpaces: Int?
    get() = maxPlayers?.let { it - players.size }
