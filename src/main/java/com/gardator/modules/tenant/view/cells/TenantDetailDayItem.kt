/*
 * Holds one day cell's three text labels, its selection flag and an optional attached value.
 */
package com.gardator.modules.tenant.view.cells

data class TenantDetailDayItem(
        val data: Any?,
        val dayOfWeek: String,
        val dayOfMonth: String,
        val month: String,
        val isSelected: Boolean)
