/*
 * Declares how a coordinator builds navigation intents for the paywall entry point, from a model,
 * a status or a feature. Both paywallEntryPointIntent overloads always yield an intent and accept
 * an optional result callback. The other methods may return null, and the dismiss variant requires
 * a no-argument callback.
 */
package com.gardator.modules.entrypoint.coordinator

import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.model.PaywallEntryPointModelStatus
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaywallEntryPointCoordinator : ICoordinator {

    fun paywallEntryPointIntent(model: PaywallEntryPointModel, onFinished: ((Any?) -> Unit)? = null): INavigationIntent
    fun paywallEntryPointIntent(status: PaywallEntryPointModelStatus, onFinished: ((Any?) -> Unit)? = null): INavigationIntent
    fun entryPointIntent(model: PaywallEntryPointModel): INavigationIntent?
    fun paywallFeatureIntent(feature: PaywallFeature): INavigationIntent?
    fun paywallEntryPointIntentWithDismiss(model: PaywallEntryPointModel, onFinished: () -> Unit): INavigationIntent?
}
