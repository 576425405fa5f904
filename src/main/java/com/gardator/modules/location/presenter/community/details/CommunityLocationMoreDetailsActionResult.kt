/*
 * Results the place-details presenter reduces into its view state. Court-scoped cases carry a
 * court string naming the court they change. updateField edits a place-level text field, and the
 * other cases carry flags or trigger checks.
 */
package com.gardator.modules.location.presenter.community.details

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class CommunityLocationMoreDetailsActionResult: ActionResult {
    object checkDataIsFilled : CommunityLocationMoreDetailsActionResult()
    object addCourt : CommunityLocationMoreDetailsActionResult()
    /**
     * Flips expansion for the court named by court.
     */
    data class changeCollapsableStatus(val court: String) : CommunityLocationMoreDetailsActionResult()
    data class updateCourtName(val court: String, val name: String) : CommunityLocationMoreDetailsActionResult()
    data class updateSport(val court: String, val id: String) : CommunityLocationMoreDetailsActionResult()
    data class updateProperty(val court: String, val property: CommunityLocationMoreDetailsProperty) : CommunityLocationMoreDetailsActionResult()
    data class updateField(val field: CommunityLocationMoreDetailsField, val text: String) : CommunityLocationMoreDetailsActionResult()
    /**
     * Reports whether the place was edited.
     */
    data class updatedPlace(val edited: Boolean) : CommunityLocationMoreDetailsActionResult()
    /**
     * Shows or hides the loading state.
     */
    data class updateLoading(val loading: Boolean) : CommunityLocationMoreDetailsActionResult()
}
