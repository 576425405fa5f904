/*
 * Defines the actions of the community match creation screen as one sealed hierarchy, so a `when`
 * over them can be checked for exhaustiveness. Singleton objects carry no data and stand for
 * requests such as opening a picker or pressing done or back. Data classes carry the value that a
 * picker or field produced. Several payloads match fields of CreateCommunityMatchViewState, such
 * as isPrivate, isBooked, price and isLoading.
 */
package com.gardator.modules.match.view.community.create

import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class CreateCommunityMatchViewAction : ViewAction {
    object updateInitialView : CreateCommunityMatchViewAction()
    data class updateLoadingState(val isLoading: Boolean) : CreateCommunityMatchViewAction()
    /**
     * A null message fits the state's nullable alertMessage field.
     */
    data class updateAlert(val message: String?) : CreateCommunityMatchViewAction()
    data class sportSelected(val sportId: SportId) : CreateCommunityMatchViewAction()
    object showLocationPicker : CreateCommunityMatchViewAction()
    /**
     * Court and typeOfUserPlace are nullable, so a place can be reported without either of them.
     */
    data class locationSelected(val place: Place, val court: Court?, val typeOfUserPlace: TypeOfUserPlace?) : CreateCommunityMatchViewAction()
    object showSportPicker : CreateCommunityMatchViewAction()
    object showPlayersPicker : CreateCommunityMatchViewAction()
    data class playersSelected(val selection: List<ContactSelection>, val numberOfPlayers: Int) : CreateCommunityMatchViewAction()
    data class changedCourtBooked(val isBooked: Boolean) : CreateCommunityMatchViewAction()
    object showDateTimePicker : CreateCommunityMatchViewAction()
    data class dateSelected(val dateSelection: CommunityMatchDateTimeSelection) : CreateCommunityMatchViewAction()
    object showMatchTypeConfigurator : CreateCommunityMatchViewAction()
    /**
     * Either level bound may be null, which leaves that bound unset.
     */
    data class matchTypeSelected(val matchType: MatchCompetitionMode, val minLevel: Double?, val maxLevel: Double?) : CreateCommunityMatchViewAction()
    data class changedMatchVisibility(val isPrivate: Boolean) : CreateCommunityMatchViewAction()
    /**
     * Price arrives as raw text, and the state also keeps it as a String rather than a number.
     */
    data class updatedPrice(val price: String) : CreateCommunityMatchViewAction()
    data class matchCreated(val match: Match, val typeOfUserPlace: TypeOfUserPlace?) : CreateCommunityMatchViewAction()
    object matchEdited : CreateCommunityMatchViewAction()
    object doneButtonPressed : CreateCommunityMatchViewAction()
    object backButtonpressed : CreateCommunityMatchViewAction()
}
