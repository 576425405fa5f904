/*
 * Immutable view data for one tenant filter option and its state.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardConfiguratorTenantFilter(
    val id: String,
    val title: String,
    val selected: Boolean,
    val enabled: Boolean,
)
