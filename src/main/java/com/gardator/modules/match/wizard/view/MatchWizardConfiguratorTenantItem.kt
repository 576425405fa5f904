/*
 * Immutable view data for one selectable tenant; the picture may be absent.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardConfiguratorTenantItem(
    val id: String,
    val name: String,
    val picture: String?,
    val selected: Boolean,
)
