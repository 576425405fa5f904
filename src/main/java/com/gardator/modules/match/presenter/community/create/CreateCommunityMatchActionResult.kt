/*
 * Defines the closed set of results that the create-community-match flow can emit under the MVI
 * ActionResult contract. Each subtype carries the payload for one change, such as a location,
 * date, price, level range, player list or sport.
 */
package com.gardator.modules.match.presenter.community.create

import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * Being sealed, a when over this type can cover every subtype without an else branch.
 */
sealed class CreateCommunityMatchActionResult : ActionResult {
    /**
     * Only the place is required; the court and the user-place type may be null.
     */
    data class locationFilled(val place: Place, val court: Court?, val typeOfUserPlace: TypeOfUserPlace?) : CreateCommunityMatchActionResult()
    data class dateTimeFilled(val dateSelection: CommunityMatchDateTimeSelection) : CreateCommunityMatchActionResult()
    /**
     * Singleton with no payload, so every occurrence is the same instance.
     */
    object updateLevels : CreateCommunityMatchActionResult()
    data class updatedPrice(val price: String) : CreateCommunityMatchActionResult()
    data class updateLoading(val isLoading: Boolean) : CreateCommunityMatchActionResult()
    data class alert(val message: String?) : CreateCommunityMatchActionResult()
    data class currencyUpdated(val currency: String) : CreateCommunityMatchActionResult()
    /**
     * Either level bound may be null, which leaves that side of the range unset.
     */
    data class matchTypeSelected(val matchType: MatchCompetitionMode, val minLevel: Double?, val maxLevel: Double?) : CreateCommunityMatchActionResult()
    data class changedCourtBooked(val isCourtBooked: Boolean) : CreateCommunityMatchActionResult()
    data class changedMatchVisibility(val isPrivate: Boolean) : CreateCommunityMatchActionResult()
    /**
     * The player count is passed on its own and does not have to match the selection's size.
     */
    data class playersFilled(val selection: List<ContactSelection>, val numberOfPlayers: Int) : CreateCommunityMatchActionResult()
    data class sportFilled(val sportId: SportId) : CreateCommunityMatchActionResult()
    object updatedLevelRestriction : CreateCommunityMatchActionResult()
}
