/*
 * Turns intro-screen view actions into analytics events and posts them through the optional app
 * event manager, tagging each event with the entry point's location and type. Every action first
 * goes through the base middleware handling. It is then dropped unless the interactor holds an
 * entry point model. Slide positions carried by actions are turned into page names by indexing the
 * static slide list.
 */
package com.gardator.modules.entrypoint.type.intro.middleware

import com.gardator.modules.entrypoint.event.PaywallIntroEvent
import com.gardator.modules.entrypoint.interactor.PaywallInteractor
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroActionResult
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroSlide
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewAction
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PaywallIntroEventMiddleware(
    private val interactor: PaywallInteractor,
    private val appEventManager: IAppEventManager?,
) : MVIMiddleware<PaywallIntroViewState, PaywallIntroViewAction, PaywallIntroActionResult>() {
    /**
     * Positions from actions index this list directly, so they must lie within 0 to 3 for the four
     * slides.
     */
    private var slides = PaywallIntroSlide.slides

    override fun onAction(
        action: PaywallIntroViewAction,
        presenter: MVIPresenter<PaywallIntroViewState, PaywallIntroViewAction, PaywallIntroActionResult>,
    ) {
        super.onAction(action, presenter)

        // Every event needs the model's location and type, so nothing is posted while the model is
        // null.
        val model = interactor.entryPointModel ?: return

        when (action) {
            // The first appearance is reported under a fixed page name rather than a slide id.
            PaywallIntroViewAction.onAppear ->
                appEventManager?.post(
                    PaywallIntroEvent.paywallIntroViewed(
                        pageName = "Paywall Intro Preview",
                        location = model.location,
                        type = model.type.value,
                    ),
                )

            is PaywallIntroViewAction.next ->
                action.position?.let {
                    // A next action with no position posts nothing; for example, next(position =
                    // 1) reports "continued" from advanced_stats.
                    appEventManager?.post(
                        PaywallIntroEvent.paywallIntroContinued(
                            pageName = slides[it].id,
                            location = model.location,
                            type = model.type.value,
                        ),
                    )
                }

            is PaywallIntroViewAction.pageSelected ->
                appEventManager?.post(
                    PaywallIntroEvent.paywallIntroViewed(
                        pageName = slides[action.newPosition].id,
                        location = model.location,
                        type = model.type.value,
                    ),
                )

            is PaywallIntroViewAction.close ->
                action.position?.let {
                    // The close event is only posted when the view supplied the position it was
                    // closed from.
                    appEventManager?.post(
                        PaywallIntroEvent.paywallIntroClosed(
                            pageName = slides[it].id,
                            location = model.location,
                            type = model.type.value,
                        ),
                    )
                }
        }.run {} // forces the when to be exhaustive
    }
}
