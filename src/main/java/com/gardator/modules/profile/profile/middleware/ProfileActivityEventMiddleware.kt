/*
 * Turns sport switches on the profile activity screen into analytics events. The middleware reads
 * the target sport from the chosen item and posts a padel or tennis info event. Each event is
 * tagged as coming from the user's own profile or from someone else's profile.
 */
package com.gardator.modules.profile.profile.middleware

import com.dalsatia.model.config.SportId
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.presenter.ProfileActivityAction
import com.gardator.modules.profile.profile.presenter.ProfileActivityResult
import com.gardator.modules.profile.profile.presenter.ProfileActivityState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileActivityEventMiddleware(
    private val interactor: ProfileInteractor,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileActivityState, ProfileActivityAction, ProfileActivityResult>() {
    override fun onAction(action: ProfileActivityAction, presenter: MVIPresenter<ProfileActivityState, ProfileActivityAction, ProfileActivityResult>) {
        // Only changeSport actions are handled; every other action returns before any event is
        // built.
        if (action !is ProfileActivityAction.changeSport) return

        // If the item's data is null or is not a SportId, the method returns quietly and posts
        // nothing.
        val sportId = action.toSportItem.data as? SportId ?: return
        // Padel is the only sport checked by name, so every other SportId falls into the else
        // branch and is reported as tennis info.
        if (sportId == SportId.PADEL) {
            appEventManager.post(
                ProfileEvent.padelInfo(
                    source = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther,
                    section = ProfileEvent.EventSection.padelInfo
                )
            )
        } else {
            appEventManager.post(
                ProfileEvent.tennisInfo(
                    source = if (interactor.isOwnProfile()) ProfileEvent.EventSource.profile else ProfileEvent.EventSource.profileOther,
                    section = ProfileEvent.EventSection.tennisInfo
                )
            )
        }
    }

}
