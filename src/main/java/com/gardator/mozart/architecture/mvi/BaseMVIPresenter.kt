/*
 * Presenter contract: state is exposed as LiveData, and requireValue throws when no state has been
 * set yet.
 */
package com.gardator.mozart.architecture.mvi

import androidx.lifecycle.LiveData

interface BaseMVIPresenter<ViewState, ViewAction> {
    val viewState: LiveData<ViewState>

    val requireValue: ViewState get() = viewState.value!!

    fun dispatch(action: Any?)
}
