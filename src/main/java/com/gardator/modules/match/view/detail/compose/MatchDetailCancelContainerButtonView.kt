/*
 * Embeds the cancel-button composable in a classic Android View hierarchy through
 * AbstractComposeView. The presenter has to be assigned from outside, and until it is set Content
 * composes nothing. Once set, the presenter's viewState LiveData and its dispatch function go to
 * MatchDetailCancelButton, centred in a box with horizontal padding.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

import com.gardator.modules.match.presenter.detail.MatchDetailCancelButtonPresenter
import com.synedor.compose.theme.space16

class MatchDetailCancelContainerButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    //region properties
    var presenter: MatchDetailCancelButtonPresenter? = null
    //endregion

    //region Compose
    @Composable
    override fun Content() {
        // The local named viewState holds the presenter itself, not a state value.
        val viewState = presenter ?: return

        Box(
                modifier = Modifier.padding(horizontal = space16),
                contentAlignment = Alignment.Center
        ) {
            // The bound reference sends every action from the button to this presenter instance.
            MatchDetailCancelButton(viewState.viewState, viewState::dispatch)
        }
    }
    //endregion
}
