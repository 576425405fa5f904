package com.gardator.modules.match.view.reschedule

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData

import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class RescheduleLeagueSendRequestFragment :
    ComposeFragment<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction> () {

    @Composable
    override fun setupContent(
        viewState: LiveData<RescheduleLeagueSendRequestState>,
        dispatcher: (RescheduleLeagueSendRequestAction) -> Unit
    ) {
        // Assumes the composition context is the Activity itself; a wrapped context makes this
        // cast throw.
        val activity = LocalContext.current as Activity

        sendRequestView(
            state = viewState,
            dispatcher = dispatcher,
            finishActivity = {
                activity.finish()
            }
        )
    }
}
