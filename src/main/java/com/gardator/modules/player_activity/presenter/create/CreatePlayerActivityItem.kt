/*
 * Holds the mutable form values the presenter edits as the user fills in the activity. A null
 * field means it has not been chosen yet. Gender and visibility have no default, so whoever
 * creates the item must supply them.
 */
package com.gardator.modules.player_activity.presenter.create

import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.LocationInfo
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import java.util.Date

data class CreatePlayerActivityItem(
    var sportId: SportId? = null,
    var gender: PlayerActivityGender,
    var maxPlayers: Int? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var price: String? = null,
    var location: LocationInfo? = null,
    var name: String? = null,
    var description: String? = null,
    var visibilityType: PlayerActivityVisibility,
    var snackbarMessageStatus: CreatePlayerActivitySnackbarMessageStatus? = null,
    var includeOrganizerAsPlayer: Boolean = false,
    var makePhoneNumberPublic: Boolean = false
)
