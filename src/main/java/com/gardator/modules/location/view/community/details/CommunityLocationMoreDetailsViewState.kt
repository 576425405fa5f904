/*
 * Holds the immutable screen state for a location's details: coordinates, address, names, the
 * per-court list, and flags for validity, loading and editing. The alert to show is derived from
 * these flags.
 */
package com.gardator.modules.location.view.community.details

import com.gardator.foundation.model.Coordinate
import com.gardator.mozart.architecture.mvi.ViewState

data class CommunityLocationMoreDetailsViewState(
    val coordinates: Coordinate?,
    val address: String,
    val placeName: String,
    val description: String,
    val courtsEnabled: Boolean,
    val courtInfo: List<CommunityLocationCourtInfo>,
    val validData: Boolean,
    val loading: Boolean,
    val editing: Boolean,
    val noCourtsAvailableForCurrentSport: Boolean,
) : ViewState {
    /**
     * Computed on each read. While editing, the no-courts-for-sport alert takes priority over the
     * invalid-data alert; outside editing no alert shows, even when the data is invalid.
     */
    val alertMessage: CommunityLocationMoreDetailsAlertMessage?
        get() = if (editing) {
            if (noCourtsAvailableForCurrentSport) {
                CommunityLocationMoreDetailsAlertMessage.noCourtsAvailableForCurrentSport
            } else if (!validData) {
                CommunityLocationMoreDetailsAlertMessage.missingInformationCourt
            } else {
                null
            }
        } else {
            null
        }
}
