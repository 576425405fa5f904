/*
 * Tracks taps on the privacy settings screen as analytics: metrics actions become ProfileEvents
 * posted through the app event manager, and every other action is ignored. The four toggles share
 * logPrivacyChange, each passing a fixed label and its active flag, while a tap on blocked
 * accounts posts its own event.
 */
package com.gardator.modules.profile.menu.middleware

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyActionResult
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyMetricsViewAction
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyViewAction
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Manages the tracking of all events done on the Privacy View
 */
class ProfileMenuSettingsPrivacyEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyActionResult>() {

    /**
     * Posts privacyChangeStatus with the label and new state; for example, clickedShareMyActivity
     * with active false sends Share my activity and false.
     */
    private fun logPrivacyChange(name: String, toggle: Boolean) {
        appEventManager.post(ProfileEvent.privacyChangeStatus(name, toggle))
    }

    override fun onAction(
        action: ProfileMenuSettingsPrivacyViewAction,
        presenter: MVIPresenter<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyActionResult>
    ) {
        super.onAction(action, presenter)

        // Actions outside the metrics subset return early, so only tracked taps reach the when.
        val metricAction = action as? ProfileMenuSettingsPrivacyMetricsViewAction ?: return
        // Because the when is returned as an expression, it has to cover every metrics action, so
        // a new one fails to compile until it gets a branch here.
        return when (metricAction) {
            // Blocked accounts carries no toggle state, so it posts privacyBlockedAccount directly
            // instead of going through logPrivacyChange.
            ProfileMenuSettingsPrivacyViewAction.clickedBlockedAccount -> appEventManager.post(
                ProfileEvent.privacyBlockedAccount
            )
            is ProfileMenuSettingsPrivacyViewAction.clickedPrivateAccount -> logPrivacyChange(
                "Private account",
                metricAction.active
            )
            is ProfileMenuSettingsPrivacyViewAction.clickedShareMyActivity -> logPrivacyChange(
                "Share my activity",
                metricAction.active
            )
            is ProfileMenuSettingsPrivacyViewAction.clickedApproximateLocation -> logPrivacyChange(
                "Approximate location",
                metricAction.active
            )
            is ProfileMenuSettingsPrivacyViewAction.clickedTermsOfUsePrivacy -> logPrivacyChange(
                "Data Necessary for use of gardator",
                metricAction.active
            )
        }
    }

}
