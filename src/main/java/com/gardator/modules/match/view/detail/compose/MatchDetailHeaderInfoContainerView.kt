/*
 * Embeds MatchDetailHeaderInfo in a View hierarchy, using the same pattern as the cancel
 * container. An externally assigned presenter supplies the viewState and dispatch, and nothing is
 * composed while the presenter is null.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

import com.gardator.modules.match.presenter.detail.MatchDetailHeaderInfoPresenter

class MatchDetailHeaderInfoContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    //region properties
    var presenter: MatchDetailHeaderInfoPresenter? = null
    //endregion

    //region Compose
    @Composable
    override fun Content() {
        // The local named viewState holds the presenter, not a state value.
        val viewState = presenter ?: return

        MatchDetailHeaderInfo(viewState.viewState, viewState::dispatch)
    }
    //endregion
}
