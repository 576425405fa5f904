/*
 * Defines the results the location finder presenter can emit. The presenter's reduce step folds
 * most of these results into a new view state. selectedItem bundles the query with the chosen
 * address and an optional tenant, and its tenant is null when a plain address was picked.
 */
package com.gardator.modules.location.presenter

import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.HistoryItem
import com.dalsatia.model.generic.PlaceAutocomplete
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class LocationAddressFinderActionResult : ActionResult {

    data class textQueryChanged(val text: String) : LocationAddressFinderActionResult()
    data class localizingUser(val active: Boolean) : LocationAddressFinderActionResult()
    data class historyItems(val items: List<HistoryItem>) : LocationAddressFinderActionResult()
    data class places(val items: List<PlaceAutocomplete>) : LocationAddressFinderActionResult()
    data class tenants(val items: List<Tenant>) : LocationAddressFinderActionResult()

    data class selectedItem(
        val query: String,
        val address: Address,
        val tenant: Tenant?
    ) : LocationAddressFinderActionResult()
}
