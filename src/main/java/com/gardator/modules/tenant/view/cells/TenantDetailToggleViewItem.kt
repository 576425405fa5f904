package com.gardator.modules.tenant.view.cells

/** Toggle view item */
data class TenantDetailToggleViewItem(
    val title: String,
    val isToggleOn: Boolean,
    val isEnabled: Boolean,
)
