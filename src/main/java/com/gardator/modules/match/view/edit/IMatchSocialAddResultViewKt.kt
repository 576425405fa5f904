/*
 * Maps a SportId to a MatchSportItem: padel and tennis map directly, and every other sport becomes
 * Other.
 */
@file:JvmName("IMatchSocialAddResultViewKt")

package com.gardator.modules.match.view.edit

import com.dalsatia.model.config.SportId

fun SportId.mapToItem() : MatchSportItem {
    return when(this) {
        SportId.PADEL -> MatchSportItem.Padel
        SportId.TENNIS  -> MatchSportItem.Tennis
        else -> MatchSportItem.Other
    }
}
