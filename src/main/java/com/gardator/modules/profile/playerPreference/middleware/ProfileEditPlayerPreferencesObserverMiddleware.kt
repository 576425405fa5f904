/*
 * Bridges the preference interactor's observable state into the MVI presenter. On subscribe, it
 * starts observing the interactor's state, dispatches each non-null state back through the
 * presenter as a fetchDataChanged action, and then asks the interactor to load preferences. On
 * unsubscribe, it disposes every observation it has registered. Observation handles are kept in
 * one Disposal that all subscribe calls share.
 */
package com.gardator.modules.profile.playerPreference.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractor
import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractorState
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesResult
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileEditPlayerPreferencesObserverMiddleware(
    private val interactor: ProfileEditPlayerPreferenceInteractor
) : MVIMiddleware<ProfileEditPlayerPreferencesState,
    ProfileEditPlayerPreferencesAction,
    ProfileEditPlayerPreferencesResult>() {

    /**
     * Holds the handle from each subscribe so that unsubscribe can cancel them all together; a
     * second subscribe without an unsubscribe adds another observer.
     */
    private val disposal = Disposal()

    override fun onAction(
        action: ProfileEditPlayerPreferencesAction,
        presenter: MVIPresenter<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction, ProfileEditPlayerPreferencesResult>
    ) {
        when (action) {
            ProfileEditPlayerPreferencesAction.subscribe -> {
                // The observer is registered before loadPreferences is called, so it is in place
                // when the load starts changing state.
                interactor.getState()
                    .observe { state -> dispatchFetchDataChanged(presenter, state) }
                    .addTo(disposal)

                interactor.loadPreferences()
            }
            ProfileEditPlayerPreferencesAction.unsubscribe -> disposal.disposeAll()
            else -> {}
        }
    }

    private fun dispatchFetchDataChanged(
        presenter: MVIPresenter<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction, ProfileEditPlayerPreferencesResult>,
        state: ProfileEditPlayerPreferenceInteractorState?
    ) {
        // Null states are dropped, and no action is dispatched for them.
        state?.let {
            presenter.dispatch(ProfileEditPlayerPreferencesAction.fetchDataChanged(it))
        }
    }
}
