/*
 * Four statuses a standings team row can carry for its position.
 */
package com.gardator.modules.league.model

enum class LeagueGroupStandingsTeamItemStatus {
    winner,
    promoting,
    demoting,
    neutral,
}
