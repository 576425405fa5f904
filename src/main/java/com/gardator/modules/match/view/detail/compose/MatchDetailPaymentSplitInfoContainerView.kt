/*
 * Embeds the PaymentSplitInfo composable in a classic Android View, wiring it to the presenter's
 * view state and dispatch.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailPaymentSplitInfoPresenter

class MatchDetailPaymentSplitInfoContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var presenter : MatchDetailPaymentSplitInfoPresenter? = null

    @Composable
    override fun Content() {
        // The local copy lets the null check smart-cast the mutable property; while presenter is
        // null, nothing is drawn.
        val presenter = presenter
        if (presenter != null) {
            PaymentSplitInfo(presenter.viewState, presenter::dispatch)
        }
    }
}
