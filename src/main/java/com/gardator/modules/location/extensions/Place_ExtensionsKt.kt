/*
 * Builds the details view state for editing an existing place from its address, name and
 * description plus the caller's court rows.
 */
package com.gardator.modules.location.extensions

import com.dalsatia.model.location.Place
import com.gardator.modules.location.view.community.details.CommunityLocationCourtInfo
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewState

fun Place.toMoreDetailsViewState(
    courtsEnabled: Boolean,
    courtsInfo: List<CommunityLocationCourtInfo>
) = CommunityLocationMoreDetailsViewState(
    coordinates = this.address.coordinate,
    address = this.address.formattedAddress,
    placeName = this.name,
    description = this.description ?: "",
    courtsEnabled = courtsEnabled,
    courtInfo = courtsInfo,
    validData = true,
    loading = false,
    editing = true,
    noCourtsAvailableForCurrentSport = false,
)
