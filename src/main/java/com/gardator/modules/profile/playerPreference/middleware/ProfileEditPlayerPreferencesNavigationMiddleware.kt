/*
 * Handles navigation and error feedback for the edit-player-preferences screen. When fetched data
 * changes and carries an error reason, the screen is dismissed and the error is shown. Adding a
 * day opens the add-time-to-play screen. Selecting a day opens the edit screen for that day. Both
 * screens are built from the interactor's current sport id and preferences, read at the moment of
 * the action, and are pushed with the push animation. Other actions are ignored.
 */
package com.gardator.modules.profile.playerPreference.middleware

import com.gardator.foundation.model.DayOfWeek
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractor
import com.gardator.modules.profile.playerPreference.interactor.errorReason
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesResult
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class ProfileEditPlayerPreferencesNavigationMiddleware(
    private val internalIntentProvider: ProfileIntentProvider.Internal,
    private val interactor: ProfileEditPlayerPreferenceInteractor,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : MVIMiddleware<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction, ProfileEditPlayerPreferencesResult>() {

    override fun onAction(action: ProfileEditPlayerPreferencesAction, presenter: MVIPresenter<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction, ProfileEditPlayerPreferencesResult>) {
        when (action) {
            is ProfileEditPlayerPreferencesAction.fetchDataChanged -> {
                // A null errorReason means the status has no error, so nothing happens.
                action.status.errorReason()?.let {
                    // The screen is identified by this literal string, so dismissById only affects
                    // a screen shown under the same id. The error message is shown after the
                    // dismissal.
                    navigationManager.dismissById("ProfileEditPlayerPreferencesNavigationID", true)
                    messageBarManager.showError(it)
                }
            }

            ProfileEditPlayerPreferencesAction.addNewDayToPlay -> {
                val sportId = interactor.currentSportId
                // This value is null when no preferences are loaded, and the add screen still
                // opens with null.
                val availablePlayTime = interactor.currentPreferences?.bestTimeToPlay
                val intent = internalIntentProvider.addTimeToPlayPreference(sportId, availablePlayTime)
                navigationManager.show(intent, NavigationAnimation.push)
            }

            is ProfileEditPlayerPreferencesAction.selectDayItemOption -> {
                val item = action.item.data as? DayOfWeek ?: return
                // Unlike adding, editing needs loaded preferences. Without them, tapping a day
                // does nothing here.
                val availablePlayTime = interactor.currentPreferences?.bestTimeToPlay ?: return

                val intent = internalIntentProvider.editTimeToPlayPreference(
                    item,
                    interactor.currentSportId,
                    availablePlayTime
                )

                navigationManager.show(intent, NavigationAnimation.push)
            }

            else -> Unit
        }
    }
}
