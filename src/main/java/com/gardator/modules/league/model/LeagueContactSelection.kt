package com.gardator.modules.league.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.Gender

/**
 * Carries a contact's nullable user id, name, picture and gender; only level is mutable, and it
 * defaults to null.
 */
data class LeagueContactSelection(
    val userId: Id?,
    val fullName: String?,
    val picture: String?,
    val gender: Gender?,
    var level: Level? = null,
)
