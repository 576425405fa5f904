/*
 * Actions for the more details section: subscribe, unsubscribe, and loadItem.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailMoreDetailsViewAction: ViewAction {
    object subscribe: MatchDetailMoreDetailsViewAction()
    /**
     * details is nullable here, while MatchDetailMoreDetailsStatus.initialized needs a non-null
     * String.
     */
    data class loadItem(val details: String?): MatchDetailMoreDetailsViewAction()
    object unsubscribe: MatchDetailMoreDetailsViewAction()
}
