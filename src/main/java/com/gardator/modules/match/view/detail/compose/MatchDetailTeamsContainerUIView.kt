/*
 * Embeds the Compose MatchDetailTeamsView in a classic Android View hierarchy. configure stores
 * the state in Compose snapshot state, which makes Content recompose, and it also stores the
 * dispatcher. Until configure is first called, the view draws nothing.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewState

class MatchDetailTeamsContainerUIView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr){

    /**
     * This is assigned only by configure and read only inside Content after a non-null state has
     * been set.
     */
    lateinit var dispatcher: (action: MatchDetailTeamsViewAction) ->Unit

    /**
     * A new value here schedules recomposition of Content, and it stays null until the first
     * configure call.
     */
    private val observableViewState = mutableStateOf<MatchDetailTeamsViewState?>(null)

    @Composable
    override fun Content() {
        observableViewState.value?.let {
            MatchDetailTeamsView(it, dispatcher)
        }
    }

    fun configure(state: MatchDetailTeamsViewState, dispatch: (action: MatchDetailTeamsViewAction) -> Unit) {

        observableViewState.value = state
        // Only the state is observed, so the new lambda reaches MatchDetailTeamsView on the next
        // recomposition.
        dispatcher = dispatch
    }

}
