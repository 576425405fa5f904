/*
 * Immutable snapshot of the screen: three item lists, search text and placeholder, user-place and
 * tenant empty-state flags, and an optional tenant business place.
 */
package com.gardator.modules.location.view.community

import com.gardator.modules.location.model.CommunityLocationAddressFinderItem
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * copy() yields a new state with only the named fields changed.
 */
data class CommunityLocationViewState(
    val tenants: List<CommunityLocationAddressFinderItem>,
    val userPlaces: List<CommunityLocationAddressFinderItem>,
    val resultsPlaces: List<CommunityLocationAddressFinderItem>,
    val showUserPlaces: Boolean,
    val searchPlaceholder: String,
    val searchText: String,
    val tenantEmptyStateEnabled: Boolean,
    val tenantEmptyStateVisible: Boolean,
    val tenantBusinessPlace: CommunityLocationAddressFinderItem?,
) : ViewState
