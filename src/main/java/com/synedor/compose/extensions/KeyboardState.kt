/*
 * Two states of the soft keyboard: open or closed.
 */
package com.synedor.compose.extensions

enum class KeyboardState {
  CLOSED, OPEN
}
