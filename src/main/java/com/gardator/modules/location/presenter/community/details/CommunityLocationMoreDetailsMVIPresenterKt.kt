/*
 * Validation rules and a single-field setter for the details view state, which the presenter's
 * reducer uses.
 */
package com.gardator.modules.location.presenter.community.details

import com.dalsatia.model.config.SportId
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewState
import com.gardator.modules.location.view.community.details.PropertySectionData

/**
 * Events need only a non-empty place name; courts play no part in this check.
 */
internal val CommunityLocationMoreDetailsViewState.mandatoryFieldsForEvents get() = placeName.isNotEmpty()
/**
 * A property section counts as filled once its selectedValue is not empty.
 */
private val PropertySectionData.isFilled get() = selectedValue.isNotEmpty()

// Requires a court for the given sport and every court to be completely filled in
internal fun CommunityLocationMoreDetailsViewState.isReadyForSport(sportId: SportId) =
    mandatoryFieldsForEvents
        && courtInfo.isNotEmpty()
        && courtInfo.any { it.sportId == sportId.value }
        && courtInfo.all { court ->
            court.name.isNotEmpty()
                && court.typePropertyData.isFilled
                && court.featurePropertyData.isFilled
                && court.sizePropertyData.isFilled
        }

/**
 * Returns a copy with exactly one text field replaced. The exhaustive when means a new field kind
 * must be added here as well.
 */
internal fun CommunityLocationMoreDetailsViewState.withFieldValue(
    field: CommunityLocationMoreDetailsField,
    s: String
) =
    when (field) {
        CommunityLocationMoreDetailsField.placeName -> copy(placeName = s)
        CommunityLocationMoreDetailsField.description -> copy(description = s)
    }
