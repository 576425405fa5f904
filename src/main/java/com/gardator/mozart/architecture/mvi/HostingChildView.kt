/*
 * Composable helpers that render content registered by string id in an environment container. Both
 * helpers resolve the container through rememberEnvironmentContainer. hostChildView invokes a
 * stored composable view provider. hostObservableView fetches a LiveData view state and an action
 * dispatcher and passes both to the caller's content, failing with error if either is missing.
 */
package com.gardator.mozart.architecture.mvi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.gardator.foundation.extension.orDefault
import com.gardator.mozart.architecture.environment.ActivityEnvironmentContainer
import com.gardator.mozart.architecture.environment.EnvironmentContainer
import com.gardator.mozart.architecture.environment.getDefault

@Composable
internal fun hostChildView(id: String) {
    val viewProvider = rememberEnvironmentContainer().getViewProvider(id)
    // When getViewProvider returns null, the safe call skips the rest of the chain and nothing is
    // composed.
    viewProvider?.orDefault { error("No view provider found for $id") }?.invoke()
}

@Composable
@Suppress("UNUSED")
internal fun hostObservableView(
    id: String,
    viewContent: @Composable (LiveData<*>, (ViewAction) -> Unit) -> Unit
) {
    val environmentContainer = rememberEnvironmentContainer()
    val viewState = environmentContainer.getViewState(id)
        ?: error("No observable view state found for $id in ${LocalContext.current}")
    val dispatcher = environmentContainer.getDispatcher(id)
        ?: error("No dispatcher found for $id in ${LocalContext.current}")
    return viewContent(viewState, dispatcher)
}

@Composable
private fun rememberEnvironmentContainer(): EnvironmentContainer {
    val context = LocalContext.current
    // With no keys, remember resolves the container once for this call site, so a later change of
    // LocalContext is not picked up.
    return remember {
        // A FragmentActivity context supplies its own container, and any other context falls back
        // to getDefault().
        if (context is FragmentActivity) ActivityEnvironmentContainer.from(context) else getDefault()
    }
}
