/*
 * Declares every action the upload-score community match screen can send through the MVI
 * ViewAction contract. Data classes carry a selection or a created match, while singleton objects
 * only ask for a step such as opening a picker, loading range information or finishing the form.
 */
package com.gardator.modules.match.view.community.score

import com.dalsatia.model.config.SportId
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Because the class is sealed, a when over these actions can be exhaustive, and adding a subtype
 * makes every exhaustive when fail to compile until it handles the new case.
 */
sealed class UploadScoreCommunityMatchViewAction : ViewAction {
    object tapClose : UploadScoreCommunityMatchViewAction()
    data class matchTypeSelected(val matchType: MatchCompetitionMode) : UploadScoreCommunityMatchViewAction()
    data class sportSelected(val sportId: SportId) : UploadScoreCommunityMatchViewAction()
    data class matchTypeChangedFriendlyPlayers(val minLevel: Double, val maxLevel: Double) : UploadScoreCommunityMatchViewAction()
    /**
     * numberOfPlayers travels beside the selection list instead of being taken from its size, so
     * the two values can differ.
     */
    data class playersSelected(val selection: List<ContactSelection>, val numberOfPlayers: Int) : UploadScoreCommunityMatchViewAction()
    /**
     * Both court and typeOfUserPlace are nullable, so a place can be chosen with neither of them.
     */
    data class locationSelected(val place: Place, val court: Court?, val typeOfUserPlace: TypeOfUserPlace?): UploadScoreCommunityMatchViewAction()
    data class dateSelected(val dateSelection: CommunityMatchDateTimeSelection): UploadScoreCommunityMatchViewAction()
    data class matchCreated(val match: Match, val typeOfUserPlace: TypeOfUserPlace?): UploadScoreCommunityMatchViewAction()

    /**
     * Actions without a payload are singleton objects, so a handler matches them by type alone.
     */
    object showSportPicker : UploadScoreCommunityMatchViewAction()
    object showMatchTypeConfigurator : UploadScoreCommunityMatchViewAction()
    object showPlayersPicker : UploadScoreCommunityMatchViewAction()
    object showLocationPicker : UploadScoreCommunityMatchViewAction()
    object loadRangeInformation : UploadScoreCommunityMatchViewAction()
    object showDateTimePicker : UploadScoreCommunityMatchViewAction()
    object doneButtonPressed : UploadScoreCommunityMatchViewAction()
}
