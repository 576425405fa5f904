package com.gardator.mozart.architecture.mvi

import androidx.lifecycle.LiveData
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.observable.ThreadMutableLiveData

abstract class MVIPresenter<S: ViewState, A: ViewAction, R: ActionResult>(
    initialState: S
) : BaseMVIPresenter<S, A> {

    private val liveState = ThreadMutableLiveData(initialState)
    override val viewState: LiveData<S> = liveState

    /**
     * Middlewares run in the order they were added.
     */
    val middlewares = mutableListOf<MVIMiddleware>()

    override fun dispatch(action: ViewAction) {
        middlewares.forEach { it.onAction(action, this) }

        // Middlewares see the action before performAction. Each result is handled in a task
        // scheduled with background = false, where middlewares see it before reduce builds the
        // next state from currentState.
        performAction(action) { result ->
            Executor.schedule(background = false) {
                middlewares.forEach { it.onActionResult(result, this) }
                liveState.value = reduce(currentState, result)
            }
        }
    }

    abstract fun performAction(action: ViewAction, results: (ActionResult) -> Unit)

    abstract fun reduce(currentViewState: S, result: ActionResult): S

}
