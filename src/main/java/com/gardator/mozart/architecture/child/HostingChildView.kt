/*
 * Looks up child views in an environment container taken from the current Compose context, keyed
 * by a string id. localEnvironment uses the top fragment's environment when the context is a
 * fragment container and the global environment otherwise. The first overload runs a registered
 * composable view provider. The second overload passes the registered LiveData state and action
 * dispatcher to caller-supplied content. Each lookup that finds nothing throws
 * IllegalStateException naming the id.
 */
package com.gardator.mozart.architecture.child

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData

import com.gardator.foundation.extension.orDefault
import com.gardator.mozart.architecture.mvi.getDispatcher
import com.gardator.mozart.architecture.mvi.getViewProvider
import com.gardator.mozart.architecture.mvi.getViewState
import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.architecture.mvi.ViewState
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer

@Composable
fun HostingChildView(id: String) {
    val environmentContainer = localEnvironment()
    environmentContainer.getViewProvider(id)
        .orDefault(@Composable { throw IllegalStateException("No view provider found for $id") })?.invoke()
}

@Composable
fun <S : ViewState, A : ViewAction> HostingChildView(
    id: String,
    viewContent: @Composable (LiveData<S>, (A) -> Unit) -> Unit
) {
    val environmentContainer = localEnvironment()

    // The cast is unchecked because generics are erased, so a state registered under a different
    // type only fails later, when its values are read as S.
    @Suppress("UNCHECKED_CAST")
    val observableState = environmentContainer.getViewState(id) as LiveData<S>?
    if (observableState == null) {
        val context = LocalContext.current
        throw IllegalStateException("No observable view state found for $id in $context")
    }

    val dispatcher = environmentContainer.getDispatcher(id)
    if(dispatcher == null) {
        val context = LocalContext.current
        throw IllegalStateException("No dispatcher found for $id in $context")
    }

    // The content lambda gets the state still wrapped in LiveData, so it decides how and when to
    // observe it.
    viewContent(
        observableState,
        dispatcher
    )
}

@Composable
private fun localEnvironment(): com.gardator.mozart.architecture.environment.EnvironmentContainer {
    val context = LocalContext.current
    // remember has no keys here, so the environment is resolved once for this call site and reused
    // on recomposition even if the top fragment changes.
    return remember {
        when (context) {
            is IFragmentContainer -> {
                (context.topFragment as? com.gardator.mozart.architecture.environment.EnvironmentProvider)?.environment ?: throw IllegalStateException("Fragment ${context.topFragment} is not a Environment provider")
            }
            else -> globalEnvironment
        }
    }
}
