/*
 * Checked state that TenantDetailShowHiddenActivitiesCell.setItem applies to its switch.
 */
package com.gardator.modules.tenant.view.cells

data class TenantDetailShowHiddenActivitiesCellState(val showAll: Boolean)
