/*
 * Hosts the add-partner composable inside a classic Android view. Once a presenter is set, Content
 * observes the presenter's view state as Compose state and forwards user actions to dispatch. It
 * also dispatches loadData once per presenter when composed.
 */
package com.gardator.modules.payment.products.match

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView

class PaymentMatchAddPartnerViewContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbstractComposeView(context, attrs, defStyleAttr) {


    /**
     * Plain field, not Compose state. Content renders nothing until it is set, and setting it does
     * not by itself trigger recomposition.
     */
    private var presenter: PaymentMatchAddPartnerPresenter? = null

    @Composable
    override fun Content() {
        val presenter = this.presenter ?: return

        addPartnerView(
            presenter.viewState.observeAsState(),
            presenter::dispatch
        )

        // loadData is dispatched once when this content enters composition for a given presenter,
        // not on each recomposition.
        LaunchedEffect(presenter) {
            presenter.dispatch(PaymentMatchAddPartnerViewAction.loadData)
        }
    }

    //region Public
    fun setPresenter(presenter: PaymentMatchAddPartnerPresenter) {
        this.presenter = presenter
    }
    //endregion Public
}
