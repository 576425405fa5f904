/*
 * Groups the partners section's two lists, best partners and toughest partners, into one value.
 */
package com.gardator.modules.profile.stats.model

data class ProfileStatsGlobalPartnersItem(
    val bestPartners: List<ProfileStatsGlobalPartnerItem>,
    val toughestPartners: List<ProfileStatsGlobalPartnerItem>
)
