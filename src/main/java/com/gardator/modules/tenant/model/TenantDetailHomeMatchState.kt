/*
 * Sealed, so a when over it is exhaustive. results, which holds a date, rows and a result state,
 * is its only subtype.
 */
package com.gardator.modules.tenant.model

sealed class TenantDetailHomeMatchState {

    data class results(
        val date: String,
        val rows: List<TenantDetailHomeMatchRowItem>,
        val state: TenantDetailHomeMatchResultState
    ) : TenantDetailHomeMatchState()
}
