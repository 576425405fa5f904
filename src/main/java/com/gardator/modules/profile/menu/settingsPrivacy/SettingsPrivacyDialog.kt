/*
 * Closed set of privacy dialog descriptions, each carrying display text and an optional callback.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

sealed class SettingsPrivacyDialog {

    data class setPrivateProfile(
        val title: String,
        val message: String,
        val positiveLabel: String,
        val action: (() -> Unit)?,
    ) : SettingsPrivacyDialog()

    /**
     * Unlike setPrivateProfile, it has no title and offers a negative label instead of a positive
     * one.
     */
    data class setPrivacyPolicy(
        val message: String,
        val negativeLabel: String,
        val action: (() -> Unit)?
    ) : SettingsPrivacyDialog()
}
