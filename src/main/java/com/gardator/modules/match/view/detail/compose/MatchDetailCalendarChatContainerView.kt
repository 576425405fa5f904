/*
 * Bridges a classic Android view into Compose: once a presenter is assigned, the content draws
 * MatchDetailCalendarChatView from the presenter's viewState and sends user actions to its
 * dispatch method.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailCalendarChatPresenter

internal class MatchDetailCalendarChatContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var presenter: MatchDetailCalendarChatPresenter? = null

    @Composable
    override fun Content() {
        // With no presenter, nothing is rendered; presenter is a plain var, not Compose state.
        val presenter = presenter ?: return
        MatchDetailCalendarChatView(
            viewState = presenter.viewState,
            dispatcher = presenter::dispatch,
        )
    }

}
