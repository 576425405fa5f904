/*
 * Extra item details: gender, mode, optional level bounds, resource name and properties.
 */
package com.gardator.modules.match.model

import java.math.BigDecimal

data class MatchPublicListItemSpecs(
    val gender: String,
    val competitionMode: String,
    val minLevel: BigDecimal?,
    val maxLevel: BigDecimal?,
    val resourceName: String,
    val resourceProperties: List<String>
)
