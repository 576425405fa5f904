package com.gardator.modules.match.model

/**
 * Generic object to know the data of a user in a team
 */
data class MatchTeamScoreUserItem(
    val id: String?, // Optional internal identifier of the user
    val name: String, // Name of the user
    val picture: String?, // Optional picture of the user
)
