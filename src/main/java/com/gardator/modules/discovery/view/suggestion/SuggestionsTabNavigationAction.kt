package com.gardator.modules.discovery.view.suggestion

/**
 * @suppress
 */
sealed interface SuggestionsTabNavigationAction
