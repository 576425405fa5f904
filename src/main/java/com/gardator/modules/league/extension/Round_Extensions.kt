/*
 * Formats R.string.p with the one-based position, so position 0 yields "1".
 */
package com.gardator.modules.league.extension

import com.dalsatia.model.league.LeagueRound
import com.gardator.modules.league.R
import com.synedor.utils.getFormattedString

fun LeagueRound.roundTitle(position: Int): String {
    return getFormattedString(R.string.p, (position + 1).toString())
}
