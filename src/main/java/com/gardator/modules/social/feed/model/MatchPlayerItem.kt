/*
 * Flattened view of a match player for the feed: fromMatchPlayer copies name, picture and level
 * unchanged and unwraps the user id, keeping null when it is absent.
 */
package com.gardator.modules.social.feed.model

import com.dalsatia.model.match.MatchPlayer
import java.math.BigDecimal

data class MatchPlayerItem(
    val userId: String?,
    val name: String?,
    val picture: String?,
    val levelValue: BigDecimal?
) {
    companion object {
        fun fromMatchPlayer(matchPlayer: MatchPlayer): MatchPlayerItem =
            MatchPlayerItem(
                userId = matchPlayer.userId?.value,
                name = matchPlayer.name,
                picture = matchPlayer.picture,
                levelValue = matchPlayer.levelValue
            )
    }
}
