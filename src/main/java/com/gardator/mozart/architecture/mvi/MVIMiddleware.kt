package com.gardator.mozart.architecture.mvi

/**
 * Generic Middleware
 */
abstract class MVIMiddleware<V : ViewState, A : ViewAction, R : ActionResult> {

    /**
     * Middleware's main entry point, receives a [ViewAction] together with the presenter handling it.
     */
    open fun onAction(
        action: A, presenter: MVIPresenter<V, A, R>
    ) {

    }

    /**
     * Middleware's secondary entry point, receives an [ActionResult] together with the presenter handling it.
     */
    open fun onActionResult(
        result: R, presenter: MVIPresenter<V, A, R>
    ) {

    }

}
