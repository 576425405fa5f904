/*
 * Defines the closed set of actions of the privacy settings screen. Each member also implements
 * one of the presentation, metrics or navigation interfaces, which decides the handler it goes to.
 * Presentation toggles carry the new active value, and the metrics actions prefixed with clicked
 * carry the same kind of value.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Actions of the privacy settings screen. Each one is a presentation, metrics or navigation
 * action, and only the matching handler reacts to it.
 */
sealed interface ProfileMenuSettingsPrivacyViewAction : ViewAction {
    data object loadData : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyPresentationViewAction
    data class privateAccount(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyPresentationViewAction
    data class shareMyActivity(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyPresentationViewAction
    data class approximateLocation(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyPresentationViewAction
    data class termsOfUsePrivacy(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyPresentationViewAction

    /**
     * The metrics actions mirror the presentation toggles one for one, plus this payload-free one
     * for the blocked accounts row.
     */
    data object clickedBlockedAccount : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyMetricsViewAction
    data class clickedPrivateAccount(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyMetricsViewAction
    data class clickedShareMyActivity(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyMetricsViewAction
    data class clickedApproximateLocation(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyMetricsViewAction
    data class clickedTermsOfUsePrivacy(val active: Boolean) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyMetricsViewAction

    data object openPrivacyPolicy : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyNavigationViewAction
    data object openBlockedAccount : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyNavigationViewAction
    /**
     * The dialog to show travels as data, so the navigation handler decides how to present it.
     */
    data class showDialog(val dialog: SettingsPrivacyDialog) : ProfileMenuSettingsPrivacyViewAction, ProfileMenuSettingsPrivacyNavigationViewAction
}
