package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailPlayMatchState
import com.gardator.modules.tenant.model.TenantDetailPlayState

/**
 * Any state other than loaded counts as empty, whatever it holds.
 */
private fun TenantDetailPlayMatchState.isEmpty() =
    this !is TenantDetailPlayMatchState.loaded ||
        (matches.isEmpty() &&
            proposals.isEmpty())

private fun TenantDetailPlayMatchState.isCollapsed() =
    this is TenantDetailPlayMatchState.loaded && collapsed

/**
 * Only noVisibleMatches means no visible data; other non-loaded states return true.
 */
private fun TenantDetailPlayMatchState.hasVisibleData() =
    this !is TenantDetailPlayMatchState.noVisibleMatches

private fun TenantDetailPlayMatchState.showLink() = this is TenantDetailPlayMatchState.loaded && showLink

/**
 * A missing old state counts as changed; otherwise only each time group's resources are compared,
 * and other field changes are ignored.
 */
private fun TenantDetailPlayState.hasPlayStateChanged(oldState: TenantDetailPlayState?): Boolean {
    return oldState == null ||
        timeGroups.map { it.resources } != oldState.timeGroups.map { it.resources }
}
