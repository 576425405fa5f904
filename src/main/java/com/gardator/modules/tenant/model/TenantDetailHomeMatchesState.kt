/*
 * Load state of a match list: loading and error are singletons, and only loaded carries the
 * ResultCardViewItem list.
 */
package com.gardator.modules.tenant.model

import com.gardator.common_utils.model.results.ResultCardViewItem

sealed class TenantDetailHomeMatchesState {
    object loading : TenantDetailHomeMatchesState()
    data class loaded(val matches: List<ResultCardViewItem>) : TenantDetailHomeMatchesState()
    object error : TenantDetailHomeMatchesState()
}
