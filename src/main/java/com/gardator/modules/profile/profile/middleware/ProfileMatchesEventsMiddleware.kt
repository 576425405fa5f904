/*
 * Posts a single analytics event when "see all matches" is tapped on the profile matches section
 * and ignores every other action.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesResult
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileMatchesEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileMatchesState, ProfileMatchesAction, ProfileMatchesResult>() {
    override fun onAction(action: ProfileMatchesAction, presenter: MVIPresenter<ProfileMatchesState, ProfileMatchesAction, ProfileMatchesResult>) {
        if (action !is ProfileMatchesAction.showAllMatches) return

        // This event is posted whatever profile is shown, while the navigation middleware for the
        // same action does nothing on other users' profiles.
        appEventManager.post(ProfileEvent.profileSeeAllMatchesCTA)
    }
}
