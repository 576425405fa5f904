/*
 * Stores MVI pieces in an environment under prefixed string keys: presenters by fragment id, plus
 * view-state LiveData, dispatchers and composable view providers by string id. Getters use safe
 * casts, so a missing key or an entry of another type gives null.
 */
package com.gardator.mozart.architecture.mvi

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.environment.EnvironmentContainer
import com.gardator.mozart.architecture.environment.get
import com.gardator.mozart.architecture.environment.put

/**
 * For example, fragment id 42 maps to the key res[42]. The distinct prefixes keep the four kinds
 * of entry from colliding under the same id.
 */
private fun presenterKey(id: Int) = "res[$id]"

fun EnvironmentContainer.putPresenter(fragmentId: Int, presenter: BaseMVIPresenter<*, *>) {
    put(presenterKey(fragmentId), presenter)
}

fun EnvironmentContainer.getPresenter(fragmentId: Int): BaseMVIPresenter<*, *>? {
    return get(presenterKey(fragmentId)) as? BaseMVIPresenter<*, *>
}

private fun viewStateKey(id: String) = "vs[$id]"

/**
 * Writes two entries under one id, which getViewState and getDispatcher read back separately.
 */
fun EnvironmentContainer.putViewState(id: String, viewState: LiveData<*>, dispatcher: (Any?) -> Unit) {
    put(viewStateKey(id), viewState)
    put(dispatcherKey(id), dispatcher)
}

private fun dispatcherKey(id: String) = "d[$id]"

fun EnvironmentContainer.getViewState(id: String): LiveData<*>? {
    return get(viewStateKey(id)) as? LiveData<*>
}

fun EnvironmentContainer.getDispatcher(id: String): ((Any?) -> Unit)? {
    // Function types are erased at runtime, so this cast only checks that the entry is some
    // one-argument function.
    return get(dispatcherKey(id)) as? ((Any?) -> Unit)
}

fun EnvironmentContainer.registerPresenter(id: String, presenter: BaseMVIPresenter<*, *>) {
    putViewState(id, presenter.viewState, presenter::dispatch)
}

private fun viewProviderKey(id: String) = "vp[$id]"

fun EnvironmentContainer.putViewProvider(id: String, viewProvider: @Composable () -> Unit) {
    put(viewProviderKey(id), viewProvider)
}

fun EnvironmentContainer.getViewProvider(id: String): (@Composable () -> Unit)? {
    @Suppress("UNCHECKED_CAST")
    return get(viewProviderKey(id)) as? (@Composable () -> Unit)
}
