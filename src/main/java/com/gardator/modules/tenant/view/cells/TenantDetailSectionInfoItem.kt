/*
 * Display values for one section info row; a null expanded renders as collapsed, and a null
 * linkText shows no link.
 */
package com.gardator.modules.tenant.view.cells

data class TenantDetailSectionInfoItem(
    val title: String,
    val description: String,
    val enabled: Boolean,
    val expandable: Boolean,
    val expanded: Boolean?,
    val hasPlayers: Boolean,
    val linkText: String?
)
