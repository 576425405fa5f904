/*
 * Sealed marker type for the privacy settings screen's metrics actions.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

sealed interface ProfileMenuSettingsPrivacyMetricsViewAction
