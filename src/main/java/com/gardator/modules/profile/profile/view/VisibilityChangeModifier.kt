/*
 * Reports when a composable becomes fully visible within its host view, and when it later stops
 * being visible. onGloballyPositioned writes the current visibility into state. A DisposableEffect
 * compares that value with a remembered "seen" flag and calls onChange only on transitions. The
 * flag is kept in a module-level SparseBooleanArray keyed by composite key hash plus key, and the
 * entry is deleted on disposal unless the activity is changing configuration.
 */
package com.gardator.modules.profile.profile.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.util.SparseBooleanArray
import android.view.View

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

// Remembers, per composition key, whether the element has already been reported as visible.
private val visibilityStates: SparseBooleanArray = SparseBooleanArray()

/**
 * Walks ContextWrapper base contexts until it finds an Activity, and throws IllegalStateException
 * if the chain ends without one.
 */
fun Context.findActivity(): Activity = unwrapActivity()

private tailrec fun Context.unwrapActivity(): Activity =
    when (val context: Context = this) {
        is Activity -> context
        is ContextWrapper -> context.baseContext.unwrapActivity()
        else -> throw IllegalStateException("unable to find Activity")
    }

/**
 * Returns true only when the node's window bounds lie entirely inside the view's visible
 * rectangle. For example, bounds spanning top 750 to bottom 850 against a rectangle ending at
 * bottom 800 give false, so partial overlap counts as not visible.
 */
fun LayoutCoordinates.isViewVisibleOnScreen(view: View): Boolean {

    if (!isAttached) return false

    val windowRect = Rect()
    if (!view.getGlobalVisibleRect(windowRect)) return false

    val localBoundingBox = boundsInWindow()

    return localBoundingBox.top >= windowRect.top &&
            localBoundingBox.left >= windowRect.left &&
            localBoundingBox.right <= windowRect.right &&
            localBoundingBox.bottom <= windowRect.bottom
}

fun Modifier.onVisibilityOnScreenChange(key: Int, onChange: (Boolean) -> Unit): Modifier = composed {
    val composable = LocalView.current
    val isCurrentlyVisible = remember { mutableStateOf<Boolean?>(null) }
    // Adding key gives separate entries to several elements that share one call site's composite
    // key hash.
    val groupKey = currentCompositeKeyHash + key

    // SparseBooleanArray.get returns false for a missing key, so a new element starts as unseen.
    val hasEverSeenTheView = remember(groupKey) { mutableStateOf(visibilityStates.get(groupKey)) }

    var isCurrentlyVisbleValue by isCurrentlyVisible
    var hasEverSeenTheViewValue by hasEverSeenTheView

    DisposableEffect(isCurrentlyVisbleValue, hasEverSeenTheViewValue, onChange) {

        // A null value, meaning not yet positioned, matches neither branch, so nothing fires
        // before the first layout pass.
        if (isCurrentlyVisbleValue == true && !hasEverSeenTheViewValue) {
            hasEverSeenTheViewValue = true
            visibilityStates.put(groupKey, true)
            onChange(true)
        } else if (isCurrentlyVisbleValue == false && hasEverSeenTheViewValue) {
            hasEverSeenTheViewValue = false
            visibilityStates.put(groupKey, false)
            onChange(false)
        }

        object : DisposableEffectResult {
            override fun dispose() {}
        }
    }

    DisposableEffect(groupKey) {
        object : DisposableEffectResult {
            override fun dispose() {
                val activity = composable.context.findActivity()
                // Keeping the entry across a configuration change stops the element from being
                // reported as visible again after recreation.
                if (!activity.isChangingConfigurations) {
                    visibilityStates.delete(groupKey)
                }
            }
        }
    }

    onGloballyPositioned { coordinates ->
        isCurrentlyVisible.value = coordinates.isViewVisibleOnScreen(composable)
    }
}
