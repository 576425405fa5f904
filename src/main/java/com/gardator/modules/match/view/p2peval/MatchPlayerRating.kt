/*
 * Describes one player to rate: display fields, follow state, and a level rating that is null
 * until given.
 */
package com.gardator.modules.match.view.p2peval

import com.dalsatia.model.generic.Id

data class MatchPlayerRating(
    val data: Any,
    val id: Id?,
    val name: String,
    val picture: String?,
    val level: String,
    val isFollowing: MatchPlayerRatingFollowState,
    val rating: LevelRating?,
)
