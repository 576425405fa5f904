/*
 * Enumerates the league team screen statuses, from closed and open through playing to played.
 */
package com.gardator.modules.league.model

enum class LeagueTeamViewStatus{
    closed,
    open,
    playingLast,
    playing,
    played
}
