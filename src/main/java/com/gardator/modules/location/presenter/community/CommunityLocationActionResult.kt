/*
 * Lists the outcomes a community location search can report as ActionResult values; the class is
 * sealed, so a when expression can match its subtypes exhaustively.
 */
package com.gardator.modules.location.presenter.community

import com.dalsatia.model.generic.PlaceAutocomplete
import com.dalsatia.model.location.Place
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CommunityLocationActionResult : ActionResult {

    object emptyResults : CommunityLocationActionResult()

    /**
     * tenants and businessPlaces default to empty lists, so a result with only autocomplete items
     * and user places can omit them.
     */
    data class searchEnded(
        val autocompleteItems: List<PlaceAutocomplete>,
        val userPlaces: List<Place>,
        val tenants: List<Tenant> = emptyList(),
        val businessPlaces: List<PlaceAutocomplete> = emptyList(),
    ) : CommunityLocationActionResult()

    data class userPlacesLoaded(val userPlaces: List<Place>) : CommunityLocationActionResult()

    /**
     * tenant may be null; as a plain class it gets no value-based equals or copy, unlike the data
     * classes.
     */
    class tenantEmptyState(val tenant: Tenant?) : CommunityLocationActionResult()

    data class textQueryChanged(val text: String) : CommunityLocationActionResult()
}
