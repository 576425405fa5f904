/*
 * Names the three button kinds; Switch and CancelSwitch are separate constants.
 */
package com.gardator.modules.match.editplayers.view

enum class MatchEditPlayersButtonType {
    Switch,
    CancelSwitch,
    ConfirmPlayers
}
