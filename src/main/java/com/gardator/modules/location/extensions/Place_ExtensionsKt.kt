package com.gardator.modules.location.extensions

import com.dalsatia.model.location.Place
import com.gardator.modules.location.view.community.details.CommunityLocationCourtInfo
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewState

/**
 * Builds the edit-mode state for an existing place. It starts not yet edited, with the exit alert
 * on. A null description becomes "".
 */
fun Place.toMoreDetailsViewState(
    courtsEnabled: Boolean,
    courtsInfo: List<CommunityLocationCourtInfo>
) = CommunityLocationMoreDetailsViewState(
    streetNumber = this.address.countryCode,
    streetName = this.address.formattedAddress,
    name = this.name,
    description = this.description ?: "",
    courtsEnabled = courtsEnabled,
    courtsInfo = courtsInfo,
    exitAlertEnabled = true,
    isLoading = false,
    isEditMode = true,
    isEdited = false,
)
