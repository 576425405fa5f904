/*
 * Tracks soft-keyboard visibility as Compose state. A global-layout listener on the host view
 * compares the visible window frame with the root view's height on each layout pass. The
 * DisposableEffect, keyed on that view, removes the listener on dispose or when the view changes.
 */
package com.synedor.compose.extensions

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun rememberKeyboardState(): State<KeyboardState> {
  // Starts at CLOSED and stays there until a layout pass after registration runs the listener.
  val keyboardState = remember { mutableStateOf(KeyboardState.CLOSED) }
  val view = LocalView.current

  DisposableEffect(view) {
    registerKeyboardListener(view, keyboardState, this)
  }

  return keyboardState
}

private fun registerKeyboardListener(
  view: View,
  keyboardState: MutableState<KeyboardState>,
  scope: DisposableEffectScope
): DisposableEffectResult {
  val listener = ViewTreeObserver.OnGlobalLayoutListener {
    updateKeyboardState(view, keyboardState)
  }

  view.viewTreeObserver.addOnGlobalLayoutListener(listener)

  return scope.onDispose {
    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
  }
}

private fun updateKeyboardState(
  view: View,
  keyboardState: MutableState<KeyboardState>
) {
  val rect = Rect()
  view.getWindowVisibleDisplayFrame(rect)

  val screenHeight = view.rootView.height
  val keypadHeight = screenHeight - rect.bottom

  // Example: a root height of 2000 gives a 300 px threshold. A frame bottom of 1200 hides 800 px
  // and reads OPEN, while a bottom of 1800 hides 200 px and reads CLOSED.
  keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
    KeyboardState.OPEN
  } else {
    KeyboardState.CLOSED
  }
}
