/*
 * Team layout: single gives one grid column per team, grid gives two.
 */
package com.gardator.modules.match.editplayers.view

enum class MatchEditPlayersTeamsSize {
    single,
    grid
}
