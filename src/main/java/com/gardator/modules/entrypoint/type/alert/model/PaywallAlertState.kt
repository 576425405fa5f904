/*
 * Models the states a paywall alert passes through: loading, loaded with its text, an error that
 * falls back to resource strings, and closed.
 */
package com.gardator.modules.entrypoint.type.alert.model

import com.gardator.modules.paywall.R
import com.synedor.utils.Context

sealed class PaywallAlertState {
    object Loading : PaywallAlertState()
    data class Loaded(
        val title: String,
        val description: String,
        val cta: String
    ) : PaywallAlertState()
    /**
     * The defaults are looked up each time an Error is built, so Error() needs no arguments.
     */
    data class Error(
        val title: String = Context.getString2(R.string.paywall_alert_error_title),
        val description: String = Context.getString2(R.string.paywall_alert_error_description),
        val cta: String = Context.getString2(R.string.paywall_alert_error_cta)
    ) : PaywallAlertState()
    object Closed : PaywallAlertState()
}
