/*
 * Immutable display data for one player: identity, raw source object, name, optional level and
 * image.
 */
package com.gardator.modules.match.view.community.players

import com.dalsatia.model.generic.Id
import java.math.BigDecimal

data class CommunityGardatorPlayer(
    val id: Id,
    val data: Any,
    val name: String,
    val level: BigDecimal?,
    val image: String?,
    val showDeleteButton: Boolean,
)
