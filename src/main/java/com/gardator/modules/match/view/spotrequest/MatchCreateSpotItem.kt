/*
 * Pairs an optional match type with an optional minimum confidence; either may be null.
 */
package com.gardator.modules.match.view.spotrequest

import com.gardator.modules.match.model.TypeOfMatch

data class MatchCreateSpotItem(
    val typeOfMatch: TypeOfMatch?,
    val minConfidence: Int?
)
