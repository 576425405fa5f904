/*
 * Enumerates the states a league round can be in, from future through closed.
 */
package com.gardator.modules.league.model

enum class LeagueRoundStatus {
    future,
    next,
    upcoming,
    ongoing,
    closed,
}
