/*
 * A view-action dispatcher whose body is empty, so every action it receives is dropped.
 */
package com.gardator.modules.discovery.view.suggestion

internal object LoadingPreviewActionHandler : Function1<SuggestionsTabViewAction, Unit> {
    override fun invoke(it: SuggestionsTabViewAction) {
    }
}
