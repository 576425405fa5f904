/*
 * Lists the inputs the player-preferences edit screen sends as ViewAction subtypes: appearance,
 * interactor updates, option picks, section changes and subscription calls.
 */
package com.gardator.modules.profile.playerPreference.model

import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractorState
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileEditPlayerPreferencesAction : ViewAction {

    /**
     * Carries the sport section to start on.
     */
    data class viewAppeared(val sportSelectedSection: ProfileEditPlayerPrefsSportSection): ProfileEditPlayerPreferencesAction()

    /**
     * Wraps a ProfileEditPlayerPreferenceInteractorState, so interactor updates travel as actions
     * just like user input.
     */
    data class fetchDataChanged(val status: ProfileEditPlayerPreferenceInteractorState): ProfileEditPlayerPreferencesAction()

    /**
     * The four pick actions below share the status item type; only the subtype tells court side,
     * best hand, match type and timeframe apart.
     */
    data class selectCourtSideOption(val item: ProfileEditPlayerPreferencesStatusStateItem): ProfileEditPlayerPreferencesAction()
    data class selectBestHandOption(val item: ProfileEditPlayerPreferencesStatusStateItem): ProfileEditPlayerPreferencesAction()
    data class selectMatchTypeOption(val item: ProfileEditPlayerPreferencesStatusStateItem): ProfileEditPlayerPreferencesAction()
    data class selectTimeframeOption(val item: ProfileEditPlayerPreferencesStatusStateItem): ProfileEditPlayerPreferencesAction()
    /**
     * Day picks take a day item instead, the type held in the daysItems list of
     * ProfileEditPlayerPreferencesBestTimeToPlay.
     */
    data class selectDayItemOption(val item: ProfileEditPlayerPreferencesBestTimeToPlayDayItem): ProfileEditPlayerPreferencesAction()

    data class changeSportSection(val section: ProfileEditPlayerPrefsSportSection): ProfileEditPlayerPreferencesAction()

    /**
     * toggleTimeFrame has a result object of the same name in ProfileEditPlayerPreferencesResult.
     */
    object toggleTimeFrame: ProfileEditPlayerPreferencesAction()
    object addNewDayToPlay: ProfileEditPlayerPreferencesAction()

    /**
     * subscribe and unsubscribe carry no payload and are singleton objects.
     */
    object subscribe: ProfileEditPlayerPreferencesAction()
    object unsubscribe: ProfileEditPlayerPreferencesAction()
}
