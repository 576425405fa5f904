/*
 * Hosts the drop-in modal as a ComposeFragment whose setupContent hands the state stream and
 * dispatcher straight to DropInModal.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.academy.model.dropinmodal.DropInModalAction
import com.gardator.modules.academy.model.dropinmodal.DropInModalState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class DropInModalFragment: ComposeFragment<DropInModalState, DropInModalAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<DropInModalState>, dispatcher: (action: DropInModalAction) -> Unit) {
        // All drawing and action handling happen in DropInModal; this fragment adds none.
        DropInModal(viewState, dispatcher)
    }
}
