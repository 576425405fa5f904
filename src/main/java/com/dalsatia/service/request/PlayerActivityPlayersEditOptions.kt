/*
 * Wraps the player entries for one edit; the list defaults to empty.
 */
package com.dalsatia.service.request

data class PlayerActivityPlayersEditOptions(
    val items: List<PlayerActivityPlayersEditOptionItem> = emptyList()
)
