/*
 * Moves the menu between its layout phases with timed transitions. The phase is held in Compose
 * state, so anything reading layoutState recomposes on each change. Each animate call sets the
 * in-between phase, suspends for the given duration and then sets the end phase.
 */
package com.synedor.compose.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/**
 * Floating button menu state implementation
 * @param layoutState Initial layout state
 */
class FloatingButtonMenuViewStateImpl(layoutState: FloatingButtonMenuLayoutState) :
    FloatingButtonMenuViewState {

    private var _layoutState: MutableState<FloatingButtonMenuLayoutState> = mutableStateOf(layoutState)
    override val layoutState: FloatingButtonMenuLayoutState get() = _layoutState.value

    override suspend fun animateExpand(durationMillis: Long) {
        // A call made while the menu is Expanding or Expanded returns at once and does not restart
        // the timer.
        if (_layoutState.value != FloatingButtonMenuLayoutState.Collapsed) {
            return
        }

        _layoutState.value = FloatingButtonMenuLayoutState.Expanding
        delay(durationMillis)
        _layoutState.value = FloatingButtonMenuLayoutState.Expanded
    }

    override suspend fun animateCollapse(durationMillis: Long) {
        if (_layoutState.value != FloatingButtonMenuLayoutState.Expanded) {
            return
        }

        _layoutState.value = FloatingButtonMenuLayoutState.Collapsing
        delay(durationMillis)
        _layoutState.value = FloatingButtonMenuLayoutState.Collapsed
    }

    /**
     * This has no guard and no delay. An animateExpand still suspended will set Expanded once its
     * delay ends.
     */
    override fun collapse() {
        _layoutState.value = FloatingButtonMenuLayoutState.Collapsed
    }
}
