/*
 * Composable helpers that run a callback when a chosen lifecycle event occurs. OnPause, OnResume,
 * OnStart and OnStop each fix one event and forward to LifecycleEffect. LifecycleEffect registers
 * an observer while it is in composition and removes it on disposal.
 */
package com.synedor.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun LifecycleEffect(
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    event: Lifecycle.Event,
    onEvent: () -> Unit,
) {
    // Keyed on lifecycle and event, so a change to either removes the old observer and adds a new
    // one. onEvent is not a key, so the observer calls the lambda it captured when it was created.
    DisposableEffect(lifecycle, event) {
        // The observer receives every event of the lifecycle and filters for the requested one.
        val observer = LifecycleEventObserver { _, observedEvent ->
            if (
                event == observedEvent
            ) {
                onEvent()
            }
        }
        // A newly added observer is sent the events up to the current state. For example, ON_START
        // fires at once if the lifecycle has already started.
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops the lifecycle from holding it after it leaves
        // composition.
        onDispose { lifecycle.removeObserver(observer) }
    }
}

@Composable
fun OnPause(
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    onPaused: () -> Unit,
) {
    LifecycleEffect(lifecycle = lifecycle, event = Lifecycle.Event.ON_PAUSE, onEvent = onPaused)
}

@Composable
fun OnResume(
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    onResumed: () -> Unit,
) {
    LifecycleEffect(lifecycle = lifecycle, event = Lifecycle.Event.ON_RESUME, onEvent = onResumed)
}

@Composable
fun OnStart(
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    onStart: () -> Unit,
) {
    LifecycleEffect(lifecycle = lifecycle, event = Lifecycle.Event.ON_START, onEvent = onStart)
}

@Composable
fun OnStop(
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    onStop: () -> Unit,
) {
    LifecycleEffect(lifecycle = lifecycle, event = Lifecycle.Event.ON_STOP, onEvent = onStop)
}
