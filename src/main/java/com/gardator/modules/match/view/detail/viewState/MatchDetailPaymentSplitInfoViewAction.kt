package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Only loadItem carries a match; subscribe and unsubscribe take no data.
 */
sealed class MatchDetailPaymentSplitInfoViewAction : ViewAction {
    object subscribe : MatchDetailPaymentSplitInfoViewAction()
    object unsubscribe : MatchDetailPaymentSplitInfoViewAction()
    data class loadItem(val item: Match) : MatchDetailPaymentSplitInfoViewAction()
}
