/*
 * States the alert screen renders, moving from the initial loading state to resolved text or an
 * error.
 */
package com.gardator.modules.entrypoint.type.alert.model

import com.gardator.modules.paywall.R
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.utils.Context

sealed class PaywallAlertViewState : ViewState {
    object loading : PaywallAlertViewState()

    data class loaded(
        val title: String,
        val description: String,
        val cta: String
    ) : PaywallAlertViewState()

    /**
     * The defaults read localized generic offline error copy through Context when the state is
     * built without arguments.
     */
    data class error(
        val title: String = Context.getString2(R.string.fundamental_error_title),
        val description: String = Context.getString2(R.string.fundamental_errorpage_offline_description),
        val cta: String = Context.getString2(R.string.fundamental_errorpage_offline_button_retry),
    ) : PaywallAlertViewState()
}
