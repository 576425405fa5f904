/*
 * Registration status that decides which button is visible.
 */
package com.gardator.modules.tournament.view

enum class TournamentPlayerListViewRegistrationStatus {
    registered, open, closed
}
