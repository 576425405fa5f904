/*
 * Contract for loading home pending actions into success or error callbacks.
 */
package com.gardator.modules.home.domain

import com.gardator.modules.home.view.ActionsData

interface IGetUserPendingActions {

    fun loadPendingActions(onData: (ActionsData) -> Unit, onError: () -> Unit)
}
