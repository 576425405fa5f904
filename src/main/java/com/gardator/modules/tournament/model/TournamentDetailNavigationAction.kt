/*
 * Sealed interface with no members, so any implementations must live in this module and package.
 */
package com.gardator.modules.tournament.model

sealed interface TournamentDetailNavigationAction {
}
