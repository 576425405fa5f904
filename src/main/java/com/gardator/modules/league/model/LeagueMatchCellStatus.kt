/*
 * Lists the four states a match cell's status can take, with constants kept in lowercase.
 */
package com.gardator.modules.league.model

enum class LeagueMatchCellStatus {
    pending,
    resultsPending,
    results,
    expired
}
