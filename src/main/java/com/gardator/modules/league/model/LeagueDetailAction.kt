/*
 * Lists the MVI view actions a league detail screen can send. They cover lifecycle events,
 * enrolling and leaving, chat, options, sharing with an origin string and switching to another
 * section.
 */
package com.gardator.modules.league.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LeagueDetailAction : ViewAction {
    data object onCreate : LeagueDetailAction()
    data object onAppear : LeagueDetailAction()
    data object onDismiss : LeagueDetailAction()
    data object enrollLeague : LeagueDetailAction()
    data object leaveLeague : LeagueDetailAction()
    data object chat : LeagueDetailAction()
    data object showOptions : LeagueDetailAction()
    data class share(val origin: String) : LeagueDetailAction()
    data class changeSection(val section: LeagueDetailSection) : LeagueDetailAction()
}
