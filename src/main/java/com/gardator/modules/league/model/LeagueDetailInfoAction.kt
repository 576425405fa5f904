/*
 * User intents the league info screen sends into the MVI layer; every action is a stateless object
 * except player selection, which carries the tapped player item.
 */
package com.gardator.modules.league.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LeagueDetailInfoAction : ViewAction {
    data object onAppear : LeagueDetailInfoAction()
    data object onPosterTapped : LeagueDetailInfoAction()
    data object openMaps : LeagueDetailInfoAction()
    data object openTenant : LeagueDetailInfoAction()
    data object openTeamList : LeagueDetailInfoAction()
    data class selectPlayer(val playerItem: LeagueDetailPlayerItem) : LeagueDetailInfoAction()
    data object onDismiss : LeagueDetailInfoAction()
}
