/*
 * Declares the suggestion flow's screens, each returned as a navigation intent for the caller to
 * show; openUrl's result is nullable.
 */
package com.gardator.modules.suggestion.coordinator

import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface ISuggestionCoordinator : IMainCoordinator {
    fun openSuggestTenantFromManager(completionCallback: (() -> Unit)?): INavigationIntent
    fun openSuggestTenantFromPlayer(completionCallback: (() -> Unit)?): INavigationIntent
    fun openUrl(url: String): INavigationIntent?
}
