/*
 * Describes one partner entry: an untyped data payload plus id, name, optional picture and level.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsGlobalPartnerItem(
    val data: Any,
    val id: String,
    val name: String,
    val picture: String?,
    val level: String
)
