/*
 * A no-argument tap callback that, each time it is invoked, sends an actionTapped view action for
 * its stored action item to the dispatcher.
 */
package com.gardator.modules.discovery.view.suggestion

internal class ActionTapHandler(
    private val dispatcher: Function1<SuggestionsTabViewAction, Unit>,
    private val item: SuggestionsTabActionItem
) : Function0<Unit> {
    override fun invoke() {
        dispatcher.invoke(SuggestionsTabViewAction.actionTapped(item))
    }
}
