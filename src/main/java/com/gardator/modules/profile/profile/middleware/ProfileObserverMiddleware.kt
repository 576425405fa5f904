/*
 * Bridges the profile interactor's user data and, for the viewer's own profile, the inbox source
 * into presenter actions. A subscribe action registers observers whose callbacks dispatch
 * userDataChanged and updateInbox back through the presenter. Unsubscribe removes every observer
 * held in the shared disposal. Each subscribe adds new registrations, and only a later unsubscribe
 * releases them.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.common_utils.communicators.IInboxCommunicator
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeDistinct
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.ProfileAction
import com.gardator.modules.profile.profile.model.ProfileResult
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileObserverMiddleware constructor(
    private val interactor: ProfileInteractor,
    private val inboxCommunicator: IInboxCommunicator
) : MVIMiddleware<ProfileState, ProfileAction, ProfileResult>() {

    /**
     * Collects every registration made on subscribe so that unsubscribe can release them together.
     */
    private val disposal = Disposal()

    private fun sendUserData(presenter: MVIPresenter<ProfileState, ProfileAction, ProfileResult>) {
        // Reads the observable's current value rather than a value passed to the callback; a null
        // user dispatches nothing.
        interactor.getUser().value?.let {
            presenter.dispatch(ProfileAction.userDataChanged(it))
        }
    }

    override fun onAction(
        action: ProfileAction,
        presenter: MVIPresenter<ProfileState, ProfileAction, ProfileResult>
    ) {
        when (action) {
            ProfileAction.subscribe -> {
                // Observe user data changes
                interactor.getUser().observe { sendUserData(presenter) }.addTo(disposal)

                // Inbox updates are observed only for the own profile; for another user's profile
                // only user data is forwarded.
                if (interactor.isOwnProfile()) {
                    inboxCommunicator.source.observeDistinct {
                        it?.let {
                            presenter.dispatch(ProfileAction.updateInbox(it))
                        }
                    }.addTo(disposal)
                }
            }

            ProfileAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> {}
        }
    }

}
