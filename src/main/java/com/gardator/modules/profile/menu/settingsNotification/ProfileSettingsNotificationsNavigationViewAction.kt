/*
 * Declares an empty sealed interface, implementable only within this package and module.
 */
package com.gardator.modules.profile.menu.settingsNotification

sealed interface ProfileSettingsNotificationsNavigationViewAction
