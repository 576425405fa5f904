/*
 * Defines the closed set of row kinds that a tenant detail play list can show, so a `when` over
 * TenantDetailPlayRow must handle each one. Rows that carry data are data classes, compared by
 * their fields, while loading, tenantPrivate and oneClickCreatePriorityAlert are singletons with
 * no payload.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.gardator.modules.tenant.model.TenantDetailPlayMatchState
import com.gardator.modules.tenant.model.TenantDetailResource
import com.gardator.modules.tenant.view.cells.TenantDetailToggleViewItem

internal sealed class TenantDetailPlayRow {
    data class matches(
        val status: TenantDetailPlayMatchState
    ) : TenantDetailPlayRow()
    data class matchesPlayers(
        val players: List<TenantDetailMatchPlayerItem>
    ) : TenantDetailPlayRow()
    data class priorityAlertsEntryPoint(
        val state: TenantDetailAvailabilityNotificationState
    ) : TenantDetailPlayRow()
    object loading : TenantDetailPlayRow()
    object tenantPrivate : TenantDetailPlayRow()
    object oneClickCreatePriorityAlert : TenantDetailPlayRow()
    data class title(val name: String, val isTime: Boolean) : TenantDetailPlayRow()
    data class filter(val filter: TenantDetailFilter) : TenantDetailPlayRow()
    /**
     * slots and resource hold the same fields, so the subclass itself, not its data, decides which
     * row kind it is; last is a flag carried along with the resource.
     */
    data class slots(val resource: TenantDetailResource, val last: Boolean) : TenantDetailPlayRow()
    data class resource(val resource: TenantDetailResource, val last: Boolean) : TenantDetailPlayRow()
    data class availableCourtsToggle(val item: TenantDetailToggleViewItem) : TenantDetailPlayRow()
    data class availabilityNotification(val state: TenantDetailAvailabilityNotificationState) : TenantDetailPlayRow()
    /**
     * expanded is nullable, so it can be absent separately from the expandable flag.
     */
    data class sectionInfo(
        val title: String,
        val description: String,
        val enabled: Boolean,
        val expandable: Boolean,
        val expanded: Boolean?,
        val hasPlayers: Boolean,
        val showLink: Boolean
    ) : TenantDetailPlayRow()
}
