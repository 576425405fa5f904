/*
 * Tenant details for display: sport and facility lists, resource count, optional contact and
 * coordinates, privacy and link flags, and opening hours.
 */
package com.gardator.modules.tenant.model

data class TenantDetailInfo(
    val sports: List<TenantDetailInfoAttribute>,
    val facilities: List<TenantDetailInfoAttribute>,
    val resources: Int,
    val phone: String?,
    val website: String?,
    val latitude: Double?,
    val longitude: Double?,
    val isPrivate: Boolean,
    val isLinked: Boolean,
    val openingHours: List<TenantDetailOpeningHour>
)
