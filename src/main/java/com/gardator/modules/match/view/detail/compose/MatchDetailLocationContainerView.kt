/*
 * Hosts the Compose location view inside a classic Android View hierarchy and wires it to a
 * MatchDetailLocationPresenter that is assigned from outside.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailLocationPresenter

class MatchDetailLocationContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var presenter: MatchDetailLocationPresenter? = null

    @Composable
    override fun Content() {
        // If presenter is still null when composition runs, nothing is drawn. Otherwise its
        // viewState and dispatch are passed through unchanged.
        val safePresenter = presenter ?: return
        val state = safePresenter.viewState
        MatchDetailLocationView(state, safePresenter::dispatch)
    }
}
