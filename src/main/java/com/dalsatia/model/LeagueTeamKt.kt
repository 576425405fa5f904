/*
 * Treats the first listed player as captain, and a null userId gives false.
 */
package com.dalsatia.model

public fun LeagueTeam.userIsCaptain(userId: Id?): Boolean =
    userId != null && players.first().userId == userId
