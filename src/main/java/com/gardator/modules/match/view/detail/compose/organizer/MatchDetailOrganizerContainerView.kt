/*
 * Hosts the organizer composable inside the classic View hierarchy by extending
 * AbstractComposeView; @JvmOverloads generates the constructors that View inflation expects.
 */
package com.gardator.modules.match.view.detail.compose.organizer

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.presenter.detail.MatchDetailOrganizerPresenter

class MatchDetailOrganizerContainerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var presenter: MatchDetailOrganizerPresenter? = null

    @Composable
    override fun Content() {
        // Draws nothing while presenter is null; otherwise it renders the presenter's viewState
        // and sends user events back through its dispatch.
        presenter?.let { presenter ->
            MatchDetailOrganizer(presenter.viewState, presenter::dispatch)
        }
    }
}
