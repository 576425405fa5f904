package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Only initialized holds an item; the other two states carry no data.
 */
sealed class MatchDetailPaymentSplitInfoStatus : ViewState {
    object notShown : MatchDetailPaymentSplitInfoStatus()
    object notInitialized : MatchDetailPaymentSplitInfoStatus()
    data class initialized(val item: MatchDetailPaymentSplitInfoItem) : MatchDetailPaymentSplitInfoStatus()
}
