/*
 * Supplies Compose previews of the payment split information section: a not-initialized status,
 * then an initialized one.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoStatus

class MatchDetailPaymentSlitInfoPreviewProvider : PreviewParameterProvider<MatchDetailPaymentSplitInfoStatus> {
    private val notInitializedStatus = MatchDetailPaymentSplitInfoStatus.notInitialized
    /**
     * The item gets one preformatted string, an amount followed by a Unicode escape for the
     * currency symbol, so no number formatting happens here.
     */
    private val initializedStatus = MatchDetailPaymentSplitInfoStatus.initialized(MatchDetailPaymentSplitInfoItem("5\u20ac"))

    override val values: Sequence<MatchDetailPaymentSplitInfoStatus> =
        sequenceOf(notInitializedStatus, initializedStatus )

}
