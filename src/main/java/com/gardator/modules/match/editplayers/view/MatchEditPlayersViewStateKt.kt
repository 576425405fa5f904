/*
 * A slot is removable only when it is a player whose removable value is non-null.
 */
@file:JvmName("MatchEditPlayersViewStateKt")

package com.gardator.modules.match.editplayers.view

val MatchEditPlayersTeamSlot.isRemovable: Boolean
    get() = when (this) {
        is MatchEditPlayersTeamSlot.player -> this.removable != null
        is MatchEditPlayersTeamSlot.empty -> false
    }
