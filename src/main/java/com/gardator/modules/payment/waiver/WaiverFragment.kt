/*
 * Compose screen rendering the waiver view; it keeps the dispatcher so back presses can close the
 * waiver.
 */
package com.gardator.modules.payment.waiver

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class WaiverFragment : ComposeFragment<WaiverViewState, WaiverViewAction>() {

    private var dispatcher: ((WaiverViewAction)->Unit)? = null

    @Composable
    override fun setupContent(
        viewState: LiveData<WaiverViewState>,
        dispatcher: (WaiverViewAction) -> Unit
    ) {
        this.dispatcher = dispatcher

        renderWaiverView(viewState, dispatcher)
    }

    /**
     * Reading this dispatches dismiss(false) each time; before setupContent runs the dispatcher is
     * null and nothing is sent.
     */
    override val isBackEnabled: Boolean get() {
        dispatcher?.invoke(WaiverViewAction.dismiss(false))
        return false
    }
}
