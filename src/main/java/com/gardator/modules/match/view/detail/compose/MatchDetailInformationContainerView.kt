/*
 * Hosts the Compose match information view inside a classic View hierarchy, fed by a presenter the
 * owner sets.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailInformationPresenter

class MatchDetailInformationContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * A plain var, not Compose state, so assigning it alone does not recompose; while null,
     * Content draws nothing.
     */
    var presenter: MatchDetailInformationPresenter? = null

    @Composable
    override fun Content() {
        presenter?.let {
            MatchDetailInformationView(
                status = it.viewState,
                dispatcher = it::dispatch
            )
        }
    }
}
