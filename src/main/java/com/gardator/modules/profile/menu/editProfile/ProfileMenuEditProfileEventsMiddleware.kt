/*
 * Turns edit-profile view actions into app events. Each action reaching onAction is matched
 * against a fixed set of cases, and a match posts exactly one event to the injected
 * IAppEventManager. The middleware only posts: it dispatches nothing back to the presenter and
 * leaves view state untouched, and any other action falls through with no effect. Several of the
 * same actions, such as openEditSportPreferences and openEditPassword, are also handled by
 * ProfileMenuEditProfileNavMiddleware, so one user action can both post an event here and open a
 * screen there.
 */
package com.gardator.modules.profile.menu.editProfile

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileMenuEditProfileEventsMiddleware(
    private val appEventManager: IAppEventManager
): MVIMiddleware<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>() {

    override fun onAction(action: ProfileMenuEditProfileViewAction, presenter: MVIPresenter<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>) {
        // The inherited handling runs first, before any event for this action is posted.
        super.onAction(action, presenter)

        when (action) {
            is ProfileMenuEditProfileViewAction.profileEdit -> {
                appEventManager.post(ProfileEvent.profileEdit)
            }
            is ProfileMenuEditProfileViewAction.profileChangePicture -> {
                appEventManager.post(ProfileEvent.profileChangePicture())
            }
            is ProfileMenuEditProfileViewAction.openEditSportPreferences -> {
                // Section labels are fixed English strings passed as-is rather than resource
                // lookups, unlike the dialog texts in the navigation middleware.
                appEventManager.post(ProfileEvent.profileEditPlayerPreferences(
                    source = ProfileEvent.EventSource.profileMenu.description,
                    section = "Edit your preferences"
                ))
            }
            is ProfileMenuEditProfileViewAction.openEditInterests -> {
                appEventManager.post(ProfileEvent.profileEditPlayerInterests(
                    source = ProfileEvent.EventSource.profileMenu,
                    section = "Edit your interests"
                ))
            }
            is ProfileMenuEditProfileViewAction.openEditPassword -> {
                appEventManager.post(ProfileEvent.profileEditPassword(
                    source = ProfileEvent.EventSource.profileMenu,
                    section = "Edit password"
                ))
            }
            is ProfileMenuEditProfileViewAction.profileEditLocation -> {
                // The action's nested action value is forwarded unchanged into the event.
                appEventManager.post(ProfileEvent.profileEditLocation(action.action))
            }
            is ProfileMenuEditProfileViewAction.profileEasterEggTriggered -> {
                appEventManager.post(ProfileEvent.profileEasterEggTriggered)
            }
            else -> {}
        }
    }
}
