/*
 * Sealed marker type for the privacy settings screen's navigation actions.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

sealed interface ProfileMenuSettingsPrivacyNavigationViewAction
