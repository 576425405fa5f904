package com.gardator.modules.match.view.reschedule

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.mvi.NoViewAction

/**
 * Takes no view actions; the only user action, finishing, is handled inside the fragment.
 */
internal class RescheduleLeagueOutOfTimeFragment : ComposeFragment<RescheduleOutOfTimeViewState, NoViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<RescheduleOutOfTimeViewState>,
        dispatcher: (NoViewAction) -> Unit,
    ) {
        // Hard cast: throws ClassCastException if the composition context is not an Activity,
        // unlike the step view's nullable cast.
        val activity = LocalContext.current as Activity
        RescheduleLeagueOutOfTimeView(
            viewState = viewState,
            onClickFinish = {
                finishActivity(activity)
            }
        )
    }

    private fun finishActivity(activity: Activity) {
        activity.finish()
    }
}
