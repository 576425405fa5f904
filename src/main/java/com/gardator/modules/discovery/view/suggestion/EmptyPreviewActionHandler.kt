/*
 * A view-action dispatcher that accepts any action and does nothing with it.
 */
package com.gardator.modules.discovery.view.suggestion

internal object EmptyPreviewActionHandler : Function1<SuggestionsTabViewAction, Unit> {
    override fun invoke(it: SuggestionsTabViewAction) {
    }
}
