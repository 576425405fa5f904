/*
 * Chainable helpers that add middlewares to a presenter and return it; addMiddlewareFor builds and
 * adds one only when its dependency is non-null.
 */
@file:JvmName("MVIPresenterKt")

package com.gardator.mozart.architecture.mvi

fun <S: ViewState, A: ViewAction, R: ActionResult> MVIPresenter<S, A, R>.addMiddleware(
    middleware: MVIMiddleware<S, A, R>
) = apply {
    middlewares += middleware
}

fun <S: ViewState, A: ViewAction, R: ActionResult,T> MVIPresenter<S, A, R>.addMiddlewareFor(
    dependency: T?,
    middleware: (T)-> MVIMiddleware<S, A, R>
) = apply {
    if (dependency != null) {
        middlewares += middleware(dependency)
    }
}
