/*
 * Sealed shapes for an activity's info row; every variant except TwoBullets carries a restriction
 * item.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailActivityInfoItem {
    data class BulletAndRestriction(
        val bullet: String,
        val restrictions: TenantDetailActivityRestrictionItem
    ) : TenantDetailActivityInfoItem()

    data class TwoBullets(
        val firstBullet: String,
        val secondBullet: String,
    ) : TenantDetailActivityInfoItem()

    /**
     * Puts organizer info where BulletAndRestriction has its bullet string.
     */
    data class ActivityOrganizer(
        val info: TenantDetailActivityOrganizerInfo,
        val restrictions: TenantDetailActivityRestrictionItem
    ) : TenantDetailActivityInfoItem()

    data class Restrictions(val restrictions: TenantDetailActivityRestrictionItem) :
        TenantDetailActivityInfoItem()
}
