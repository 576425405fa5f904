/*
 * No-op view action handler: invoking it with any action does nothing.
 */
package com.gardator.modules.discovery.view.suggestion

/**
 * @suppress
 */
private object SuggestionsTabViewPreviewLambda : (SuggestionsTabViewAction) -> Unit {
    override fun invoke(it: SuggestionsTabViewAction) = Unit
}
