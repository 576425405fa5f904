/*
 * Handles the player preferences side effects that lie outside the presenter: error messages and
 * navigation to the editor. On subscribe it observes the preferences LiveData and shows any error
 * reason in the message bar, and unsubscribe releases that observer through the disposal. Editing
 * opens the internal edit screen for the sport returned by sportIdProvider. The presenter is never
 * dispatched to here; state updates from the same LiveData come from
 * ProfilePlayerPreferencesObserverMiddleware.
 */
package com.gardator.modules.profile.profile.middleware.playerPreferences

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractorPlayerPreferencesState
import com.gardator.modules.profile.interactor.errorReason
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesAction
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesResult
import com.gardator.modules.profile.profile.model.playerPreferences.ProfilePlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfilePlayerPreferencesNavigationMiddleware constructor(
    private val playerPreferencesObservable: LiveData<ProfileInteractorPlayerPreferencesState>,
    private val sportIdProvider: () -> SportId,
    private val internalIntentProvider: ProfileIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfilePlayerPreferencesState, ProfilePlayerPreferencesAction, ProfilePlayerPreferencesResult>() {

    /**
     * Keeps the LiveData registration made on subscribe until unsubscribe disposes it.
     */
    private val disposal = Disposal()

    /**
     * A null state, or a state whose error reason is null, shows nothing; otherwise the reason is
     * passed to showError.
     */
    private fun onPreferencesStateChanged(state: ProfileInteractorPlayerPreferencesState?) {
        state?.errorReason?.run(messageBarManager::showError)
    }

    override fun onAction(
        action: ProfilePlayerPreferencesAction,
        presenter: MVIPresenter<ProfilePlayerPreferencesState, ProfilePlayerPreferencesAction, ProfilePlayerPreferencesResult>
    ) {
        when (action) {
            ProfilePlayerPreferencesAction.subscribe -> {
                playerPreferencesObservable.observe(::onPreferencesStateChanged)
                    .addTo(disposal)
            }
            ProfilePlayerPreferencesAction.unsubscribe -> {
                disposal.disposeAll()
            }
            ProfilePlayerPreferencesAction.editPreferences -> {
                // sportIdProvider is invoked at the moment of the edit, not at construction, so
                // the sport current at that time selects the edit screen.
                navigationManager.show(
                    internalIntentProvider.editPlayerPreferences(
                        sportIdProvider()
                    )
                )
            }
            else -> {}
        }
    }
}
