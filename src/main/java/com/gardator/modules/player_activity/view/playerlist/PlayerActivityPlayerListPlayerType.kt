/*
 * Marks whether a listed player comes from contacts or is a user.
 */
package com.gardator.modules.player_activity.view.playerlist

sealed class PlayerActivityPlayerListPlayerType {
    object contact : PlayerActivityPlayerListPlayerType()
    object user : PlayerActivityPlayerListPlayerType()
}
