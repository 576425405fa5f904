package com.gardator.common_utils.helper.sponsor

/**
 * Sponsor campaign interface for various sponsor campaign types.
 */
interface SponsorCampaign {
    /**
     * Null means the campaign supplies no such content, and campaigns without an image report
     * width and height 0.
     */
    val imageResource: Int?
    val title: String?
    val subtitle: String?
    val description: String?
    val label: String?
    val width: Int
    val height: Int
    val badgeResource: Int?
    val url: String?
    val animationPath: String?
    val isActive: Boolean
}
