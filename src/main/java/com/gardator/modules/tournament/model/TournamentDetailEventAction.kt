/*
 * Empty sealed interface, so any implementations must share its module and package.
 */
package com.gardator.modules.tournament.model

sealed interface TournamentDetailEventAction
