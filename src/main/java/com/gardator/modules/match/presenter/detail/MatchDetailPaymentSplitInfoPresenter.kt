/*
 * Turns a loaded item into the payment-split panel state. performAction forwards loadItem
 * unchanged as itemUpdated, and reduce asks the injected IGetMatchStatus for that item's status.
 * Only a split status produces an initialized state carrying its price. Every other status hides
 * the panel with notShown, and any other action emits no result.
 */
package com.gardator.modules.match.presenter.detail

import com.gardator.modules.match.common.IGetMatchStatus
import com.gardator.modules.match.model.MatchDetailStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailPaymentSplitInfoPresenter(
    private val matchStatus: IGetMatchStatus,
) : MVIPresenter<
        MatchDetailPaymentSplitInfoStatus,
        MatchDetailPaymentSplitInfoViewAction,
        MatchDetailPaymentSplitInfoActionResult,
        >(initialState = MatchDetailPaymentSplitInfoStatus.notInitialized) {

    override fun performAction(
        action: MatchDetailPaymentSplitInfoViewAction,
        results: (MatchDetailPaymentSplitInfoActionResult) -> Unit,
    ) {
        when (action) {
            is MatchDetailPaymentSplitInfoViewAction.loadItem -> {
                results.invoke(MatchDetailPaymentSplitInfoActionResult.itemUpdated(action.item))
            }
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailPaymentSplitInfoStatus,
        result: MatchDetailPaymentSplitInfoActionResult,
    ): MatchDetailPaymentSplitInfoStatus {
        return when (result) {
            is MatchDetailPaymentSplitInfoActionResult.itemUpdated -> {
                // This local val shadows the injected matchStatus field, so the check below reads
                // the computed status. Its smart cast to split is what exposes price. The status
                // is recomputed on every itemUpdated, so reloading an item can turn a shown panel
                // back into notShown.
                val matchStatus = matchStatus.getStatus(result.item)

                if (matchStatus is MatchDetailStatus.split)
                    MatchDetailPaymentSplitInfoStatus.initialized(item = MatchDetailPaymentSplitInfoItem(price = matchStatus.price))
                else
                    MatchDetailPaymentSplitInfoStatus.notShown
            }
        }
    }
}
