/*
 * Hosts the more-details section in a classic Android view. It hands the assigned presenter's
 * status LiveData and its dispatch function to renderView, and renders nothing while no presenter
 * is set.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailMoreDetailsPresenter

class MatchDetailMoreDetailsContainerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    var presenter: MatchDetailMoreDetailsPresenter? = null

    @Composable
    override fun Content() {
        val currentPresenter = presenter ?: return
        // The method reference is remembered per presenter so recompositions pass renderView the
        // same callback.
        renderView(currentPresenter.viewState,
                remember(currentPresenter) { currentPresenter::dispatch }
        )
    }
}
