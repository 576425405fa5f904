/*
 * Declares an empty, non-sealed interface that any type may implement.
 */
package com.gardator.modules.profile.menu.settingsNotification

interface ProfileSettingsNotificationsPresentationViewAction
