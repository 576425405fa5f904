/*
 * Marks the actions the presenter handles itself; performAction drops every other action.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

interface ProfileMenuSettingsPrivacyPresentationViewAction
