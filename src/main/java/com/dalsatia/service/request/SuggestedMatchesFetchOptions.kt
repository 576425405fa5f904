/*
 * Holds the optional filters for a suggested-matches search; all are nullable and reassignable.
 * The empty companion object lets factory extensions such as anyLevel be called on the type.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.gardator.foundation.model.Coordinate
import java.math.BigDecimal

data class SuggestedMatchesFetchOptions(
    var sportId: SportId? = null,
    var level: BigDecimal? = null,
    var levelSearchType: SuggestedMatchesLevelSearchMode? = null,
    var coordinate: Coordinate? = null,
    var outsidePlayerLevel: Boolean? = null,
    var outsideMinLevel: BigDecimal? = null,
    var outsideMaxLevel: BigDecimal? = null
) {
    companion object
}
