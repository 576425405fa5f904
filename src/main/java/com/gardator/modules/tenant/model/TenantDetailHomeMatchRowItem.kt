/*
 * Holds one row of match results: an optional image id and its scores.
 */
package com.gardator.modules.tenant.model

data class TenantDetailHomeMatchRowItem(
    val resultImage: Int?,
    val scores: List<Int>
)
