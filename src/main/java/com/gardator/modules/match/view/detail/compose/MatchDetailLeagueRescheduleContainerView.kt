/*
 * Hosts the league reschedule composable inside a classic Android view hierarchy, passing it the
 * presenter's view state and dispatch function once a presenter has been assigned.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailLeagueReschedulePresenter

class MatchDetailLeagueRescheduleContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var presenter: MatchDetailLeagueReschedulePresenter? = null

    @Composable
    override fun Content() {
        // Draws nothing until a presenter is set; the field is a plain var, not Compose state.
        val presenter = presenter ?: return
        MatchDetailLeagueRescheduleView(
            status = presenter.viewState,
            dispatcher = presenter::dispatch,
        )
    }
}
