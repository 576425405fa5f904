/*
 * Defines the closed set of statuses for the memberships screen. Only paymentProcessing carries
 * data, the payment sheet parameters. As a data class it compares by value, while the objects
 * compare by identity.
 */
package com.gardator.modules.tenant.view

sealed class TenantDetailMembershipsViewStatus {
    object loaded: TenantDetailMembershipsViewStatus()
    object paymentInit: TenantDetailMembershipsViewStatus()
    data class paymentProcessing(val data: PaymentSheetData): TenantDetailMembershipsViewStatus()
    object paymentSuccess: TenantDetailMembershipsViewStatus()
    object paymentCancel: TenantDetailMembershipsViewStatus()
    object paymentFailure: TenantDetailMembershipsViewStatus()
    object error: TenantDetailMembershipsViewStatus()
}
