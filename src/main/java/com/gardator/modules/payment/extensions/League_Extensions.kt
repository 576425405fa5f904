/*
 * Maps a league's sport to its large badge drawable. Only padel and tennis have one, and other
 * sports give null.
 */
package com.gardator.modules.payment.extensions

import com.dalsatia.model.league.League
import com.dalsatia.model.config.SportId
import com.gardator.modules.payment.R

fun League.bigIcon(): Int? {
    return when (sportId) {
        SportId.PADEL -> R.drawable.badge_padel_league_big
        SportId.TENNIS -> R.drawable.badge_tennis_league_big
        else -> null
    }
}
