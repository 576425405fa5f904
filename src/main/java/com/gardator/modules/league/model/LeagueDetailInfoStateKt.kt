/*
 * Maps league players and teams to display items, filling names and pictures from users found
 * through the interactor, and checks whether enrollment reached the minimum team count.
 */
package com.gardator.modules.league.model

import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.league.LeagueTeam
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.league.interactor.LeagueDetailInteractor

internal fun LeaguePlayer.toPlayerItem(interactor: LeagueDetailInteractor): LeagueDetailPlayerItem {
    val user = userId?.let {
        interactor.findUser(it)
    }
    // The current user is only looked up when the player is linked to a user
    val isCurrentUser = if (userId != null) {
        userId == interactor.currentUser?.id
    } else {
        false
    }

    // The linked user's name and picture win, and the player's own values are the fallback.
    return LeagueDetailPlayerItem(
        userId = userId?.value,
        name = user?.fullName ?: name,
        picture = user?.picture ?: picture,
        levelValue = levelValue,
        highlighted = isCurrentUser
    )
}

internal fun LeagueTeam.toTeamItem(interactor: LeagueDetailInteractor): LeagueDetailTeamItem {
    // ownerId is the first player's userId, so an empty team gets a null owner.
    return LeagueDetailTeamItem(
        id = id.value,
        averageLevel = averageLevel,
        players = players.map { it.toPlayerItem(interactor) },
        ownerId = players.firstOrNull()?.userId?.value
    )
}

/**
 * A null minTeams counts as 0. For example, minTeams 4 with 3 teams returns false.
 */
internal fun LeagueDetailInfoTeamsState.hasMinimumTeams(): Boolean {
    return numberOfTeams >= minTeams.orDefault(0)
}
