package com.gardator.modules.tenant.model

/**
 * One entry in the top players list of the tenant detail.
 */
data class TenantDetailTopPlayerItem(
    /**
     * The source data this player item was built from.
     */
    val data: Any,
    val id: String,
    val name: String,
    val position: String,
    val image: String?,
    /**
     * Whether this item is the centered rank.
     */
    val isCenteredRank: Boolean,
)
