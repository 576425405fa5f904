/*
 * Kind of player in a slot; only user gets name, image and level.
 */
package com.gardator.modules.match.editplayers.view

enum class MatchEditPlayersTeamPlayerType {
    user,
    contact,
    external
}
