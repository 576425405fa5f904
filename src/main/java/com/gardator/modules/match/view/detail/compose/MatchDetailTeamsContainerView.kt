/*
 * Hosts the Compose match-teams UI inside a classic Android view, rendering MatchDetailTeams from
 * the presenter's viewState and passing the presenter's dispatch back as its action handler.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailTeamsPresenter

class MatchDetailTeamsContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

   /**
    * Read only during composition; as a plain property, assigning it later does not by itself
    * recompose, and null renders nothing.
    */
   var presenter: MatchDetailTeamsPresenter? = null
    @Composable
    override fun Content() {
        presenter?.apply {
            MatchDetailTeams(
                status = viewState,
                dispatcher = ::dispatch,
            )
        }
    }
}
