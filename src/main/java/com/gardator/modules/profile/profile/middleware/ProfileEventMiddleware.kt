/*
 * Maps profile-screen actions to analytics events posted through the app event manager. When the
 * view appears, it fetches the user and sends a profile-view event. Section switches, opening the
 * options menu and opening the inbox each post their own event. Actions not listed are ignored.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.observable.singleValue
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.ProfileAction
import com.gardator.modules.profile.profile.model.ProfileResult
import com.gardator.modules.profile.profile.model.ProfileSection
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileEventMiddleware(
    private val interactor: ProfileInteractor,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileState, ProfileAction, ProfileResult>() {
    override fun onAction(action: ProfileAction, presenter: MVIPresenter<ProfileState, ProfileAction, ProfileResult>) {
        when (action) {
            is ProfileAction.viewAppeared -> {
                // The sport and the ownership flag are read synchronously, before the user
                // request, so the event describes the state at the moment the view appeared, not
                // when the user value arrives.
                val sportId = interactor.sportId
                val isOwnProfile = interactor.isOwnProfile()
                // The callback runs once the user value resolves; a null user means no
                // profile-view event is posted at all.
                interactor.getUser().singleValue().onFulfilled { user ->
                    user ?: return@onFulfilled
                    appEventManager.post(ProfileEvent.profileView(user = user, selectedSportId = sportId, isOwnProfile = isOwnProfile))
                }
            }
            is ProfileAction.selectSection -> {
                // Only the activity section counts as activityTab; any other section value is
                // reported as postTab.
                if (action.section == ProfileSection.activity) {
                    appEventManager.post(
                        ProfileEvent.activityTab(
                            source = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther,
                            section = ProfileEvent.EventSection.activityTab
                        )
                    )
                } else {
                    appEventManager.post(
                        ProfileEvent.postTab(
                            source = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther,
                            section = ProfileEvent.EventSection.postTab
                        )
                    )
                }
            }

            // showOptions is matched by value rather than by type; ProfileNavigationMiddleware
            // reacts to the same action by presenting the menu.
            ProfileAction.showOptions -> {
                appEventManager.post(ProfileEvent.openProfileMenu)
            }

            is ProfileAction.showInbox -> {
                // The inbox event carries the badge flag from the action and a fixed "Profile" tab
                // label.
                appEventManager.post(CommonEvent.viewInbox(action.hasBadge, tab = "Profile"))
            }

            else -> { }
        }
    }
}
