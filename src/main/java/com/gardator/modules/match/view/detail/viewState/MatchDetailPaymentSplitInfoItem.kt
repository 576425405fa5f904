package com.gardator.modules.match.view.detail.viewState

/**
 * The split-payment notice of the match detail: the formatted price each player pays.
 */
data class MatchDetailPaymentSplitInfoItem(
    val price: String
)
