/*
 * Presenter for the profile screen's sport switching. The constructor builds the first state
 * through initialState with the given showBadges flag. performAction turns a changeSport action
 * into a changeSport result and then tells the interactor. reduce copies the current state,
 * clearing the error and loading flags and recomputing the selector, rankings and progress-graph
 * flags from the result's sport. isOwnProfile and showBadges carry over unchanged.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.config.SportId
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.interactor.configFor
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileActivityPresenter(
        private val interactor: ProfileInteractor,
        showBadges: Boolean
) : MVIPresenter<ProfileActivityState, ProfileActivityAction, ProfileActivityResult>(
        initialState(interactor, showBadges)
) {

    override fun performAction(action: ProfileActivityAction, results: (ProfileActivityResult) -> Unit) {
        when (action) {
            is ProfileActivityAction.changeSport -> {
                // An item whose data is not a SportId ends the action silently, with no result and
                // no interactor call.
                val sport = (action.toSportItem.data as? SportId) ?: return
                selectSport(sport, results)
            }
        }
    }

    private fun selectSport(to: SportId, results: (ProfileActivityResult) -> Unit) {
        // reduce reads result.toSportId, not interactor.sportId, so it does not depend
        // on setSelectedSport having run yet.
        results(ProfileActivityResult.changeSport(to))
        interactor.selectSport(to)
    }

    override fun reduce(currentViewState: ProfileActivityState, result: ProfileActivityResult): ProfileActivityState = when(result) {
        is ProfileActivityResult.changeSport -> currentViewState.copy(
                errorState = ProfileActivityErrorState.noError,
                sportsSelectorOptions = interactor.getSportsList().map {
                    // Selection follows the result's sport; for example, choosing PADEL marks only
                    // the items whose id is PADEL.
                    ProfileActivitySportSelectorItem(data = it.id, description = it.name, selected = result.toSportId == it.id)
                },
                showRankings = SportId.PADEL == result.toSportId,
                showLevelProgressGraphView = interactor.isSportSelectionLocked().not() && result.toSportId.configFor().showLevelProgressGraphView,
                isLoading = false
        )
    }
}
