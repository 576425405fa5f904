/*
 * Forwards player preferences states from the interactor's LiveData into the presenter as
 * stateChanged actions while the section is subscribed. On unsubscribe it pushes the hidden state
 * before dropping the observer. As a result, the last state the presenter receives for the section
 * is hidden rather than whatever was last observed.
 */
package com.gardator.modules.profile.profile.middleware.playerPreferences

import androidx.lifecycle.LiveData
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.interactor.ProfileInteractorPlayerPreferencesState
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesAction
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesResult
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfilePlayerPreferencesObserverMiddleware constructor(
    private val playerPreferencesObservable: LiveData<ProfileInteractorPlayerPreferencesState>
) : MVIMiddleware<ProfilePlayerPreferencesState, ProfilePlayerPreferencesAction, ProfilePlayerPreferencesResult>() {

    /**
     * Holds the registration made on subscribe; unsubscribe disposes it.
     */
    private val disposal = Disposal()

    override fun onAction(
        action: ProfilePlayerPreferencesAction,
        presenter: MVIPresenter<ProfilePlayerPreferencesState, ProfilePlayerPreferencesAction, ProfilePlayerPreferencesResult>
    ) {

        when (action) {
            ProfilePlayerPreferencesAction.subscribe -> {
                playerPreferencesObservable.observe {
                    // Null emissions are skipped, so the presenter keeps its previous state until
                    // a non-null one arrives.
                    it?.run {
                        presenter.dispatch(
                            ProfilePlayerPreferencesAction.stateChanged(this)
                        )
                    }
                }.addTo(disposal)
            }
            ProfilePlayerPreferencesAction.unsubscribe -> {
                // The hidden state is dispatched directly rather than through the observer. This
                // resets the section even though no further LiveData values reach the presenter
                // after disposal.
                presenter.dispatch(
                    ProfilePlayerPreferencesAction.stateChanged(
                        ProfileInteractorPlayerPreferencesState.hidden
                    )
                )
                disposal.disposeAll()
            }
            else -> {}
        }

    }
}
