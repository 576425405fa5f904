/*
 * Builds the profile screen's first state from the interactor's current sport and sports list.
 */
package com.gardator.modules.profile.profile.presenter

import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.interactor.configFor

internal fun initialState(interactor: ProfileInteractor, showBadges: Boolean): ProfileActivityState {
    val isOwnProfile = interactor.isOwnProfile()
    // An item is selected when its id equals interactor.sportId.
    val sportsSelectorItems = interactor.getSportsList().map {
        ProfileActivitySportSelectorItem(
                data = it.id,
                description = it.name,
                selected = interactor.sportId == it.id
        )
    }
    // The progress graph needs sport selection to be unlocked and the current sport's config to
    // enable it, so a locked selection hides it whatever the config says.
    val showLevelProgressGraphView = interactor.isSportSelectionLocked().not() && interactor.sportId.configFor().showLevelProgressGraphView

    // Rankings start shown for any sport; only a later changeSport result limits them to PADEL.
    return ProfileActivityState(
            isOwnProfile = isOwnProfile,
            errorState = ProfileActivityErrorState.noError,
            sportsSelectorOptions = sportsSelectorItems,
            showRankings = true,
            showLevelProgressGraphView = showLevelProgressGraphView,
            isLoading = false,
            showBadges = showBadges
    )
}
