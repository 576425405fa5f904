/*
 * Hosts the Compose calendar and chat buttons inside a classic view hierarchy. configure must run
 * first: it stores the state and the dispatcher that Content passes down, and until then Content
 * draws nothing. configureChat and configureCalendar then copy the state with one flag changed and
 * hide the whole view when neither button is visible.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import com.synedor.extensions.setHidden

class MatchDetailCalendarChatButtonsContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Held in Compose state so each write recomposes Content.
     */
    private val observableViewState: MutableState<MatchDetailCalendarChatButtonsViewState?> =
        mutableStateOf(null)

    /**
     * Read by Content only once a state exists, and configure sets both together.
     */
    lateinit var dispatcher: (MatchDetailCalendarChatButtonsViewAction) -> Unit

    fun configure(
        state: MatchDetailCalendarChatButtonsViewState,
        dispatch: (MatchDetailCalendarChatButtonsViewAction) -> Unit
    ) {
        observableViewState.value = state
        dispatcher = dispatch
    }

    /**
     * Hides the view only when both buttons are off; e.g. chat off and calendar on keeps it shown.
     * Does nothing while no state is set.
     */
    private fun updateVisibility() {
        observableViewState.value?.let { state ->
            setHidden(!state.isChatVisible && !state.isCalendarVisible)
        }
    }

    fun configureChat(isChatButtonVisible: Boolean) {
        // Copying a null state yields null, so calls before configure change nothing.
        observableViewState.value =
            observableViewState.value?.copy(isChatVisible = isChatButtonVisible)
        updateVisibility()
    }

    fun configureCalendar(isCalendarButtonVisible: Boolean) {
        observableViewState.value =
            observableViewState.value?.copy(isCalendarVisible = isCalendarButtonVisible)
        updateVisibility()
    }

    @Composable
    override fun Content() {
        observableViewState.value?.also {
            MatchDetailCalendarChatButtonsView(viewState = it, dispatcher = dispatcher)
        }
    }
}
