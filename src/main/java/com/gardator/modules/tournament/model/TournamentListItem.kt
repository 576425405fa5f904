/*
 * Holds the fields shown for one tournament row, mostly text, plus an icon, an untyped payload and
 * an optional warning, while the description stays private.
 */
package com.gardator.modules.tournament.model

import com.gardator.common_utils.model.TournamentWarningItem

data class TournamentListItem(
    val data: Any,
    val typeIcon: Int,
    val typeTitle: String,
    val price: String,
    val gender: String,
    val title: String,
    private val description: String,
    val location: String,
    val time: String,
    val level: String,
    val warning: TournamentWarningItem?,
)
