/*
 * Keeps the profile level screen in step with three interactor observables: on subscribe it
 * attaches a listener to the level, the level loading flag and the user, and any emission
 * recomputes and dispatches either a loading action or a level data action back into the
 * presenter. All subscriptions live in one Disposal and are cleared together on unsubscribe.
 * Subscribe and unsubscribe are expected in pairs, because a second subscribe without an
 * unsubscribe in between registers a second set of listeners.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.ProfileLevelAction
import com.gardator.modules.profile.profile.model.ProfileLevelResult
import com.gardator.modules.profile.profile.model.ProfileLevelState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileLevelObserverMiddleware(private val interactor: ProfileInteractor) : MVIMiddleware<ProfileLevelState, ProfileLevelAction, ProfileLevelResult>() {

    private val disposal = Disposal()

    override fun onAction(
        action: ProfileLevelAction,
        presenter: MVIPresenter<ProfileLevelState, ProfileLevelAction, ProfileLevelResult>
    ) {

        when (action) {
            ProfileLevelAction.subscribe -> {
                interactor.getLevel()
                    .observe { dispatchLevelDataChanged(presenter) }
                    .addTo(disposal)

                interactor.getLevelLoading()
                    .observe { dispatchLevelDataChanged(presenter) }
                    .addTo(disposal)

                interactor.getUser()
                    .observe { dispatchLevelDataChanged(presenter) }
                    .addTo(disposal)
            }
            ProfileLevelAction.unsubscribe -> {
                // Drops every listener added by subscribe, so later emissions no longer reach the
                // presenter.
                disposal.disposeAll()
            }
            else -> {}
        }
    }

    private fun dispatchLevelDataChanged(presenter: MVIPresenter<ProfileLevelState, ProfileLevelAction, ProfileLevelResult>) {
        // Reads current values instead of the emitted one, so all three listeners lead to the same
        // result; while the loading flag is null nothing is dispatched at all.
        val isLoadingLevels = interactor.getLevelLoading().value ?: return

        if (isLoadingLevels) {
            // Loading levels
            presenter.dispatch(ProfileLevelAction.loadingLevel)
        } else {
            // Loaded
            val level = interactor.getLevel().value
            presenter.dispatch(ProfileLevelAction.levelDataChanged(level))
        }

    }
}
