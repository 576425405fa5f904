package com.gardator.modules.discovery.view.suggestion

/**
 * @suppress
 */
internal sealed interface SuggestionsTabPresentationAction
