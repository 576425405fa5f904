package com.gardator.modules.match.model

/**
 * Generic object to know the list of teams and the score for each team that
 * will be display broadly among match modules
 */
data class MatchTeamScoreItem(
    val data: Any, // Generic field to keep a reference to the original data model
    val name: String, // Name of the team
    val users: List<MatchTeamScoreUserItem>, // Users that belong to this team
    val winner: Boolean, // Flag to show if the team is the winner or not
    val scores: List<Int>, // Goals, sets results, etc taking into account the type of sport score
)
