/*
 * Immutable snapshot of the filter: sport and time-slot choices, the day list, display strings,
 * toggles and a loading flag, changed through copy().
 */
package com.gardator.modules.tenant.model

data class TenantDetailFilter(
    val sports: List<TenantDetailFilterSport>,
    val day: String,
    val timeRange: String,
    val timeSlots: List<TenantDetailFilterTimeSlot>,
    val days: List<TenantDetailDayItem>,
    val allowsPreviousDay: Boolean,
    val allowsPreviousTime: Boolean,
    val showOnlyAvailableTimeSlots: Boolean,
    val showOnlyAvailableCourts: Boolean,
    val isLoading: Boolean
)
