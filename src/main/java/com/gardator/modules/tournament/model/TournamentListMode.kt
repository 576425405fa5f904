/*
 * Lists the two modes a tournament list can run in, search or user.
 */
package com.gardator.modules.tournament.model

enum class TournamentListMode {
    search,
    user,
}
