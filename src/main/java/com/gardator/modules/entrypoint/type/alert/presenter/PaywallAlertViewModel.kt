/*
 * Turns a fixed entry-point status into alert states for an observing view. viewCreated builds the
 * displayed text and posts a viewed event. tap may navigate to the entry point's destination and
 * then closes. close ends the alert.
 */
package com.gardator.modules.entrypoint.type.alert.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.gardator.foundation.logger.Log
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.event.PaywallAlertEvent
import com.gardator.modules.entrypoint.model.PaywallEntryPointModelStatus
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertState
import com.gardator.mozart.architecture.viewmodel.ViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

internal class PaywallAlertViewModel(
    private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
    private val navigationManager: INavigationManager?,
    private val appEventManager: IAppEventManager?,
    private val paywallEntryPointModelStatus: PaywallEntryPointModelStatus
) : ViewModel() {
    /**
     * Starts as Loading, so observers have a value before viewCreated runs.
     */
    private val _state = MutableLiveData<PaywallAlertState>(PaywallAlertState.Loading)
    val state: LiveData<PaywallAlertState> get() = _state

    fun viewCreated() {
        // Only a Valid status posts the viewed event, while Invalid yields Error with its resource
        // defaults.
        _state.value = when (paywallEntryPointModelStatus) {
            is PaywallEntryPointModelStatus.Valid -> {
                val entryPoint = paywallEntryPointModelStatus.model

                appEventManager?.post(
                    event = PaywallAlertEvent.paywallAlertViewed(
                        pageName = "Paywall Alert Preview",
                        location = paywallEntryPointModelStatus.model.location,
                        type = paywallEntryPointModelStatus.model.type.value
                    )
                )

                // A null localized title or description becomes an empty string.
                PaywallAlertState.Loaded(
                    title = Context.getLocalizedString(entryPoint.title) ?: "",
                    description = Context.getLocalizedString(entryPoint.description) ?: "",
                    cta = entryPoint.cta?.let{
                        Context.getLocalizedString(it)
                    } ?: run {
                        Log.error("Paywall","CTA missing in Paywall Alert ${entryPoint.location}")
                        ""
                    }
                )
            }
            PaywallEntryPointModelStatus.Invalid -> PaywallAlertState.Error()
        }
    }

    fun tap() {
        if (paywallEntryPointModelStatus is PaywallEntryPointModelStatus.Valid) {
            // Navigation needs a Valid status and a non-null intent, and a null coordinator or
            // navigation manager skips it silently.
            val intent = paywallEntryPointCoordinator?.entryPointIntent(paywallEntryPointModelStatus.model)
            if (intent != null) { navigationManager?.show(intent) }
        }
        // Closing happens in every case, so a tap dismisses the alert even when nothing was shown.
        close()
    }

    fun close() { _state.value = PaywallAlertState.Closed }
}
