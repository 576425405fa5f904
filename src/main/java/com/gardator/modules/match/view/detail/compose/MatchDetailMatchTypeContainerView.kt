/*
 * Hosts a Compose screen inside a classic Android view. The presenter is assigned from outside,
 * and Content passes its viewState, plus a callback that forwards view actions to it, to
 * MatchDetailMatchType. Nothing is drawn while the presenter is null.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailMatchTypePresenter
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeViewAction

internal class MatchDetailMatchTypeContainerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    internal var presenter: MatchDetailMatchTypePresenter? = null

    @Composable
    override fun Content() {
        // Content reads presenter only while composing, and presenter is a plain property rather
        // than Compose state, so assigning it later does not by itself cause recomposition.
        val currentPresenter = presenter ?: return

        val data = currentPresenter.viewState

        // Keying remember on the presenter keeps one lambda instance across recompositions and
        // makes a new one only when the presenter changes.
        val dispatcher: (MatchDetailMatchTypeViewAction) -> Unit = remember (currentPresenter) {{ viewAction ->
            currentPresenter.dispatch(viewAction)
        }}

        MatchDetailMatchType(data, dispatcher)
    }
}
