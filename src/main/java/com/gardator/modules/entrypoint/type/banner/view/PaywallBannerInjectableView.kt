/*
 * Renders a paywall banner whose content comes from an MVI presenter built with navigation, events
 * and config middleware. The composable builds and remembers that presenter, observes its view
 * state and draws a rounded or divided banner from it. Clicks send bannerClicked to the presenter
 * before calling the caller's callback. A DisposableEffect sends onAppear when the presenter is in
 * use and onDestroy when it is replaced or the composable leaves.
 */
package com.gardator.modules.entrypoint.type.banner.view

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier

import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.type.banner.middleware.PaywallBannerConfigMiddleware
import com.gardator.modules.entrypoint.type.banner.middleware.PaywallBannerEventsMiddleware
import com.gardator.modules.entrypoint.type.banner.middleware.PaywallBannerNavigationMiddleware
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerActionResult
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewAction
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewState
import com.gardator.modules.entrypoint.type.banner.presenter.PaywallBannerPresenter
import com.gardator.modules.entrypoint.view.paywallDividedBanner
import com.gardator.modules.entrypoint.view.paywallRoundedBanner
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware

/**
 * Paywall banner backed by its own presenter. A given [title] or [message]
 * replaces the text from the view state.
 */
@Composable
public fun PaywallBannerInjectableView(
    isVisible: Boolean = true,
    title: String? = null,
    message: String? = null,
    location: PaywallBannerLocation = PaywallBannerLocation.Generic,
    isDismissible: Boolean = false,
    isCompact: Boolean = false,
    isAnimated: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // Each middleware below gets its services from this shared Paywall object.
    val paywall = Paywall

    // Keyed on isVisible and location, so changing either builds a new presenter with fresh
    // middleware, while other parameter changes keep the current one.
    val presenter: MutableState<MVIPresenter<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>> =
        remember(key1 = isVisible, key2 = location) {
            mutableStateOf(
                PaywallBannerPresenter().addMiddleware(
                    PaywallBannerNavigationMiddleware(
                        interactor = paywall.interactor,
                        paywallEntryPointCoordinator = paywall.entryPointCoordinator,
                        navigationManager = paywall.navigationManager,
                    ),
                ).addMiddleware(
                    PaywallBannerEventsMiddleware(
                        appEventManager = paywall.appEventManager,
                        userService = paywall.userService,
                    ),
                ).addMiddleware(
                    PaywallBannerConfigMiddleware(
                        isOwnProfile = isVisible,
                        bannerLocation = location,
                        interactor = paywall.interactor,
                        inAppPurchaseService = paywall.inAppPurchaseService,
                        userService = paywall.userService,
                    ),
                ),
            )
        }

    // The view state is null before the presenter's LiveData first emits. In that case the
    // function returns here, so nothing is drawn and the DisposableEffect below is not registered
    // yet.
    val viewState: PaywallBannerViewState = presenter.value.viewState.observeAsState().value ?: return

    // If the view state is hidden, no banner is drawn, but the presenter's lifecycle effect still
    // runs.
    if (viewState.isHidden.not()) {
        // isDismissible picks the layout: true gives the rounded banner and false gives the
        // divided one, and both get the same text overrides.
        if (isDismissible) {
            paywallRoundedBanner(
                modifier = Modifier.clickable { onRoundedBannerClicked(presenter, onClick) },
                title = title ?: viewState.title,
                description = message ?: viewState.description,
                isDismissible = isDismissible,
                isCompact = isCompact,
                isAnimated = isAnimated,
            )
        } else {
            paywallDividedBanner(
                modifier = Modifier.clickable { onDividedBannerClicked(presenter, onClick) },
                title = title ?: viewState.title,
                description = message ?: viewState.description,
                isDismissible = isDismissible,
                isCompact = isCompact,
                isAnimated = isAnimated,
            )
        }
    }

    // The effect is keyed on the presenter instance. When a new presenter is remembered, the old
    // effect's onDispose sends onDestroy through the state it captured, and then onAppear goes to
    // the new presenter.
    DisposableEffect(key1 = presenter.value) {
        presenter.value.dispatch(PaywallBannerViewAction.onAppear)

        onDispose {
            presenter.value.dispatch(PaywallBannerViewAction.onDestroy)
        }
    }
}

/**
 * The presenter sees bannerClicked before the caller's onClick runs. If onClick is null, only the
 * dispatch happens.
 */
private fun onRoundedBannerClicked(
    presenter: MutableState<MVIPresenter<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>>,
    onClick: (() -> Unit)?,
) {
    presenter.value.dispatch(PaywallBannerViewAction.bannerClicked)
    onClick?.invoke()
}

/**
 * Does the same as the rounded handler: it sends bannerClicked first and then calls onClick if one
 * was given.
 */
private fun onDividedBannerClicked(
    presenter: MutableState<MVIPresenter<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>>,
    onClick: (() -> Unit)?,
) {
    presenter.value.dispatch(PaywallBannerViewAction.bannerClicked)
    onClick?.invoke()
}
