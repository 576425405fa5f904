package com.gardator.modules.match.view.resultdetail

import com.gardator.modules.match.model.resultdetail.MatchResultDetailScoreItem

// Waits briefly, then shifts focus only if the score field is still focused
private suspend fun delayedFocusShift(
    focusControl: FocusControl,
    scoreItem: MatchResultDetailScoreItem,
    focused: androidx.compose.runtime.MutableState<Boolean>
) {
    // Delay is in milliseconds. focused is read after the wait, not at call time.
    kotlinx.coroutines.delay(100)
    if (focused.value) {
        focusControl.handleFocusShift(scoreItem)
    }
}
