/*
 * Runs the paywall intro carousel as an MVI presenter. performAction turns each view action into
 * results or side effects, and reduce maps each result to a new view state. The slide list and the
 * current page are fields that performAction writes and reduce reads, so the Loaded and
 * PageSelected states are built from these fields rather than from the result alone. Leaving the
 * flow goes through onFinished when it was given, with true for a close and false for finishing
 * the last slide. Otherwise the presenter closes itself, and on the last slide it first navigates
 * to the coordinator's entry point.
 */
package com.gardator.modules.entrypoint.type.intro.presenter

import com.gardator.foundation.logger.Log
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroActionResult
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroSlide
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewAction
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroViewState
import com.gardator.modules.paywall.R
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class PaywallIntroPresenter(
    private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
    private val navigationManager: INavigationManager?,
    private val paywallEntryPointModel: PaywallEntryPointModel,
    private val onFinished: ((Boolean) -> Unit)?,
) : MVIPresenter<PaywallIntroViewState, PaywallIntroViewAction, PaywallIntroActionResult>(PaywallIntroViewState.Loading) {
    /**
     * Starts as the default slide list and is replaced on onAppear. Every page check in this class
     * compares against its lastIndex.
     */
    private var slides: List<PaywallIntroSlide> = PaywallIntroSlide.slides
    /**
     * -1 means no page has been reported yet; the fragment skips deselecting an indicator in that
     * case.
     */
    private var currentPage: Int = -1

    override fun performAction(
        action: PaywallIntroViewAction,
        results: (result: PaywallIntroActionResult) -> Unit,
    ) {
        when (action) {
            is PaywallIntroViewAction.onAppear -> {
                // Ids with no matching slide are dropped; if none match, or the model lists none,
                // the default slides are kept.
                slides = paywallEntryPointModel.slides
                    .mapNotNull {
                        PaywallIntroSlide.findById(it)
                    }.takeIf {
                        it.isNotEmpty()
                    } ?: PaywallIntroSlide.slides
                results(PaywallIntroActionResult.slidesLoaded)
            }

            is PaywallIntroViewAction.close -> {
                if (onFinished != null) {
                    onFinished.invoke(true)
                } else {
                    results(PaywallIntroActionResult.closed)
                }
            }

            is PaywallIntroViewAction.pageSelected -> {
                // results goes out before currentPage is updated, so a reducer that runs within
                // that call still reads the page being left as currentPosition.
                results(PaywallIntroActionResult.pageSelected(action.newPosition))
                currentPage = action.newPosition
            }

            is PaywallIntroViewAction.next -> {
                // With 3 slides lastIndex is 2: on page 1 this requests page 2, and on page 2 the
                // flow ends. Before any page is reported, -1 differs from lastIndex, so page 0 is
                // requested.
                if (!hasNextPage()) {
                    if (onFinished != null) {
                        onFinished.invoke(false)
                    } else {
                        // If there is no coordinator or it returns no intent, nothing is shown,
                        // but the screen is still closed below.
                        paywallEntryPointCoordinator
                            ?.entryPointIntent(paywallEntryPointModel)
                            ?.let {
                                navigationManager?.show(
                                    navigationIntent = it,
                                    animation = NavigationAnimation.none,
                                )
                            }

                        results(PaywallIntroActionResult.closed)
                    }
                } else {
                    results(PaywallIntroActionResult.requestNextPage(currentPage + 1))
                }
            }
        }
    }

    override fun reduce(
        currentViewState: PaywallIntroViewState,
        result: PaywallIntroActionResult,
    ): PaywallIntroViewState =
        when {
            result == PaywallIntroActionResult.closed -> {
                PaywallIntroViewState.Closed
            }

            result == PaywallIntroActionResult.slidesLoaded -> {
                Log.debug("Paywall", "PaywallIntroActionResult.slidesLoaded is $result")

                // Loaded reads the slides chosen in onAppear; the CTA is the model's localized
                // text, or the R.string.d string when the model has none.
                PaywallIntroViewState.Loaded(
                    slides = slides,
                    cta = paywallEntryPointModel
                        .cta
                        ?.let { Context.getLocalizedString(it) } ?: Context.getString2(R.string.d),
                )
            }

            result is PaywallIntroActionResult.requestNextPage -> {
                PaywallIntroViewState.NextPageRequested(result.nextPage)
            }

            result is PaywallIntroActionResult.pageSelected -> {
                Log.debug("Paywall", "PaywallIntroActionResult.pageSelected is $result")

                // newPosition comes from the result, while currentPosition comes from the field,
                // which holds the previous page only if this runs before performAction assigns it.
                PaywallIntroViewState.PageSelected(
                    cta = ctaForPage(result.newPosition),
                    currentPosition = currentPage,
                    newPosition = result.newPosition,
                    slidesCount = slides.size,
                )
            }

            else -> currentViewState
        }

    /**
     * Every page but the last gets R.string.K, and the last gets the same CTA as Loaded: with 3
     * slides, only index 2 shows the model's text.
     */
    private fun ctaForPage(index: Int): String {
        return if (index != slides.lastIndex) {
            Context.getString2(R.string.K)
        } else {
            paywallEntryPointModel
                .cta
                ?.let { Context.getLocalizedString(it) }
                ?: Context.getString2(R.string.d)
        }
    }

    private fun hasNextPage(): Boolean = currentPage != slides.lastIndex
}
