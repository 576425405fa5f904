/*
 * Bridges the current-user LiveData into the MVI loop: while subscribed, each emission is turned
 * into a userDataChanged action dispatched back through the presenter, and unsubscribe tears down
 * all observations held in disposal.
 */
package com.gardator.modules.profile.menu.middleware

import androidx.lifecycle.LiveData

import com.dalsatia.model.people.User
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.menu.ProfileMenuActionResult
import com.gardator.modules.profile.menu.ProfileMenuViewAction
import com.gardator.modules.profile.menu.ProfileMenuViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * Observes and notifies about the user changes
 */
class ProfileMenuObserverMiddleware<VA : ProfileMenuViewAction, AR : ProfileMenuActionResult>(
    private val currentUser: LiveData<User?>
) : MVIMiddleware<ProfileMenuViewState, VA, AR>() {

    private val disposal = Disposal()

    /**
     * VA is erased at runtime, so casting userDataChanged to it is unchecked and does not fail
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAction(action: VA, presenter: MVIPresenter<ProfileMenuViewState, VA, AR>) {
        super.onAction(action, presenter)

        when (action) {
            ProfileMenuViewAction.subscribe -> {
                // The emitted user value is ignored and only the action is dispatched; each
                // subscribe adds one more observation to disposal.
                currentUser.observe {
                    presenter.dispatch(ProfileMenuViewAction.userDataChanged as VA)
                }.addTo(disposal)
            }
            ProfileMenuViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
