/*
 * Gives composables a single call that plays the long-press haptic pattern.
 */
package com.synedor.compose.extensions

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

fun HapticFeedback.performHapticFeedback() {
  performHapticFeedback(HapticFeedbackType.LongPress)
}
