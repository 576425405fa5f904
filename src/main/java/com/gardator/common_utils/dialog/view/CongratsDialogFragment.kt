/*
 * Hosts the congrats dialog as a ComposeFragment, handing its LiveData view state and action
 * dispatcher straight to CongratsDialogView, which does all the rendering.
 */
package com.gardator.common_utils.dialog.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class CongratsDialogFragment :
    ComposeFragment<CongratsDialogViewState, CongratsDialogViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<CongratsDialogViewState>,
        dispatcher: (action: CongratsDialogViewAction) -> Unit
    ) {
        CongratsDialogView(viewState = viewState, dispatch = dispatcher)
    }
}
