/*
 * Shows the profile stats screen through the ComposeFragment base: after view creation it makes
 * the host activity's status bar transparent, and its content forwards the state LiveData and
 * action dispatcher to displayProfileStatsView.
 */
package com.gardator.modules.profile.stats.view

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.stats.model.ProfileStatsAction
import com.gardator.modules.profile.stats.model.ProfileStatsState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.Context

class ProfileStatsFragment : ComposeFragment<ProfileStatsState, ProfileStatsAction>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentActivity = activity
        // activity is null while the fragment is detached, so the status bar styling is skipped
        // then.
        if (fragmentActivity != null) {
            Context.setStatusBarStyle(fragmentActivity, Context.ToolbarStyle.TRANSPARENT)
        }
    }

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileStatsState>,
        dispatcher: (ProfileStatsAction) -> Unit,
    ) {
        displayProfileStatsView(viewState, dispatcher)
    }
}
