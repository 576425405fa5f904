/*
 * Holds one already formatted amount text for the payment split section.
 */
package com.gardator.modules.match.view.detail.viewState

import androidx.constraintlayout.motion.utils.ViewState

data class MatchDetailPaymentSplitViewState(
    val amount: String
) : ViewState()
