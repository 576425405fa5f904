/*
 * Holds the values for a memberships table header: title, a mutable optional description, a
 * zero-default top margin, a first flag and a required mode.
 */
package com.gardator.modules.tenant.view.cells

data class MembershipsHeaderData(val title: String,
                                 var description: String? = null,
                                 val topMargin: Double = 0.toDouble(),
                                 val isFirst: Boolean = false,
                                 val mode: TenantDetailMembershipsTableHeaderView.Mode)
