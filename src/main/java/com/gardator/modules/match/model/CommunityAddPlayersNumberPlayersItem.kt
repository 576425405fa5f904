/*
 * Enumerates the player-count choices for a community match, each with its player number as
 * rawValue and a localized label.
 */
package com.gardator.modules.match.model

import com.gardator.modules.match.R
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

enum class CommunityAddPlayersNumberPlayersItem(val rawValue: Int) {
    double__2(4),
    single(2);

    companion object {

        val allCases: List<CommunityAddPlayersNumberPlayersItem>
            get() = CommunityAddPlayersNumberPlayersItem.values().toList()
        /**
         * Looks a case up by player number, e.g. 4 gives double__2 and 2 gives single; any other
         * number gives null.
         */
        operator fun invoke(rawValue: Int) = allCases.firstOrNull { it.rawValue == rawValue }
    }

    override fun toString() = when (this) {
        single -> getString(R.string.community_match_players_single)
        double__2 -> getString(R.string.community_match_players_double)
    }
}
