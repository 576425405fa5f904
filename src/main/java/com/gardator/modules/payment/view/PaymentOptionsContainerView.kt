/*
 * Hosts the Compose PaymentOptionsView inside a classic Android view hierarchy. configure stores
 * the action callback and writes the state into Compose state, which makes Content recompose with
 * it. Until configure has run, Content draws nothing.
 */
package com.gardator.modules.payment.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class PaymentOptionsContainerView : AbstractComposeView {

    private var dispatcher: ((PaymentOptionsViewAction) -> Unit)? = null
    private val observableViewState = mutableStateOf<PaymentOptionsViewState?>(null)

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun configure(
        state: PaymentOptionsViewState,
        dispatcher: (PaymentOptionsViewAction) -> Unit
    ) {
        // The dispatcher is stored before the state write, so the recomposition that write
        // triggers already sees the new callback.
        this.dispatcher = dispatcher
        observableViewState.value = state
    }

    @Composable
    override fun Content() {
        val viewState = observableViewState.value
        val viewDispatcher = dispatcher
        if (viewState != null && viewDispatcher != null) {
            PaymentOptionsView(
                state = viewState,
                dispatcher = viewDispatcher
            )
        }
    }
}
