/*
 * State of the loading screen. A null result card means no card is drawn or captured yet.
 */
package com.gardator.modules.match.view.share.loading

import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.mozart.architecture.mvi.ViewState

data class ShareMatchResultLoadingViewState(
    val resultCardItem: ResultCardViewItem? = null,
) : ViewState
