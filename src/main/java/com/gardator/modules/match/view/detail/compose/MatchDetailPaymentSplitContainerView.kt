/*
 * Hosts the payment split Compose view inside a View hierarchy. It shows nothing until configure
 * supplies a state. Each later configure call replaces the Compose state and recomposes the
 * content.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitViewState

class MatchDetailPaymentSplitContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Null means configure has not run yet, and in that case Content emits nothing.
     */
    private val observableViewState: MutableState<MatchDetailPaymentSplitViewState?> =
        mutableStateOf(null)

    fun configure(state: MatchDetailPaymentSplitViewState) {
        // Writing the MutableState value here is what triggers recomposition of Content.
        observableViewState.value = state
    }

    @Composable
    override fun Content() {
        observableViewState.value?.let {
            MatchDetailPaymentSplitView(
                state = it
            )
        }
    }

}
