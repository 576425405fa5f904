/*
 * Works out free places in a team from maxPlayers and the number of players; a team with no
 * maximum counts as always open.
 */
@file:JvmName("MatchTeamKt")

package com.dalsatia.model.match

import com.dalsatia.model.people.Gender
import com.gardator.foundation.extension.mapNotNullCatching

/**
 * Null when there is no maximum. The value can be negative: max 5 with 6 players gives -1.
 */
fun MatchTeam.emptySpaces(): Int? {
    return this.maxPlayers?.let {
        it - this.players.size
    }
}

fun MatchTeam.hasEmptySpace(): Boolean {
    return this.emptySpaces()?.let {
        it > 0
    } ?: kotlin.run {
        true
    }
}

/**
 * A full team gives false even if it has a player of that gender.
 */
fun MatchTeam.hasPlayerWithGender(gender: Gender): Boolean {
    return if (hasEmptySpace()) {
        this.players.mapNotNullCatching {
            it.gender
        }.contains(gender)
    } else {
        false
    }
}
