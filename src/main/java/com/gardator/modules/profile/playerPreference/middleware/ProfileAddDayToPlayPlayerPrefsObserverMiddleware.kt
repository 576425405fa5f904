/*
 * Links the time-to-play interactor's state stream to feedback for the user. A subscribe action
 * starts observing interactor.stateLiveData, and an unsubscribe action drops every observation
 * held in disposal. Error and update-error states show an error message bar. Updated and removed
 * states close the screen registered under navigationId, then show a success message. Loading,
 * loaded and updating states produce nothing. Each subscribe adds one more observer, so subscribe
 * and unsubscribe need to come in pairs, or every message appears once per observer.
 */
package com.gardator.modules.profile.playerPreference.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.R
import com.gardator.modules.profile.playerPreference.interactor.ProfileTimeToPlayPlayerPreferencesInteractor
import com.gardator.modules.profile.playerPreference.interactor.ProfileTimeToPlayPlayerPreferencesInteractorState
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesResult
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesState
import com.gardator.modules.profile.playerPreference.presenter.navigationId
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

internal class ProfileAddDayToPlayPlayerPrefsObserverMiddleware(
    private val interactor: ProfileTimeToPlayPlayerPreferencesInteractor,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfileAddDayToPlayPlayerPreferencesState, ProfileAddDayToPlayPlayerPreferencesAction, ProfileAddDayToPlayPlayerPreferencesResult>() {

    /**
     * Holds the observations added by subscribe until unsubscribe disposes all of them together.
     */
    private val disposal = Disposal()

    private fun onInteractorState(state: ProfileTimeToPlayPlayerPreferencesInteractorState?) {
        // Null states from the stream are skipped before the when, so the when only handles real
        // states.
        state ?: return
        when (state) {
            is ProfileTimeToPlayPlayerPreferencesInteractorState.loading,
            is ProfileTimeToPlayPlayerPreferencesInteractorState.loaded,
            ProfileTimeToPlayPlayerPreferencesInteractorState.updating -> Unit
            is ProfileTimeToPlayPlayerPreferencesInteractorState.error -> {
                messageBarManager.showError(state.reason)
            }
            is ProfileTimeToPlayPlayerPreferencesInteractorState.updateError -> {
                messageBarManager.showError(state.reason)
            }
            ProfileTimeToPlayPlayerPreferencesInteractorState.updated -> {
                // The screen is dismissed before the success text is shown. The removed branch
                // keeps the same order.
                navigationManager.dismissById(navigationId, true)
                // The message text is taken from string resources through Context.getString2.
                messageBarManager.showSuccess(Context.getString2(R.string.player_preferences_time_to_play_updated))
            }
            ProfileTimeToPlayPlayerPreferencesInteractorState.removed -> {
                navigationManager.dismissById(navigationId, true)
                messageBarManager.showSuccess(Context.getString2(R.string.player_preferences_time_to_play_removed))
            }
        }
    }

    override fun onAction(action: ProfileAddDayToPlayPlayerPreferencesAction, presenter: MVIPresenter<ProfileAddDayToPlayPlayerPreferencesState, ProfileAddDayToPlayPlayerPreferencesAction, ProfileAddDayToPlayPlayerPreferencesResult>) {
        when (action) {
            ProfileAddDayToPlayPlayerPreferencesAction.subscribe -> {
                // Each emitted state is routed to onInteractorState.
                interactor.stateLiveData.observe(::onInteractorState).addTo(disposal)
            }
            // disposeAll ends every observation at once, including any left by repeated subscribe
            // actions.
            ProfileAddDayToPlayPlayerPreferencesAction.unsubscribe -> disposal.disposeAll()
            else -> Unit
        }

    }
}
