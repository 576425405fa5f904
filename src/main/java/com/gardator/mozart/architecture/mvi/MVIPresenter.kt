/*
 * Keeps the view state in thread-aware live data and runs each dispatched action past every
 * middleware, then through the subclass's performAction. Each result it reports is scheduled with
 * inBackground = false, shown to the middlewares and folded into the next state by reduce.
 */
package com.gardator.mozart.architecture.mvi

import androidx.lifecycle.LiveData
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.observable.ThreadMutableLiveData

abstract class MVIPresenter<S: ViewState, A: ViewAction, R: ActionResult>(
    initialState: S
) : BaseMVIPresenter<S, A> {

    private val liveState = ThreadMutableLiveData(initialState)
    override val viewState: LiveData<S> = liveState

    val middlewares = mutableListOf<MVIMiddleware<S, A, R>>()

    override fun dispatch(action: Any?) {
        // After this bare cast, action is smart-cast to A for the rest of the method.
        @Suppress("UNCHECKED_CAST")
        action as A
        middlewares.forEach { it.onAction(action, this) }

        performAction(action) { result ->
            Executor.schedule(inBackground = false) {
                middlewares.forEach { it.onActionResult(result, this) }
                // Middlewares see each result before the state changes.
                liveState.setValue(reduce(requireValue, result))
            }
        }
    }

    abstract fun performAction(action: A, results: (R) -> Unit)

    abstract fun reduce(currentViewState: S, result: R): S

}
