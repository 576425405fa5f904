/*
 * Declares the accept and reject actions that the split payment buttons can emit.
 */
package com.gardator.modules.match.view.detail.compose

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailSplitPaymentButtonsViewAction: ViewAction {
    object onAccept: MatchDetailSplitPaymentButtonsViewAction()
    object onReject: MatchDetailSplitPaymentButtonsViewAction()
}
