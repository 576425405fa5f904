/*
 * Runs the paywall intro carousel by tracking the selected slide, posting analytics through the
 * event manager and publishing PaywallIntroState values via LiveData. viewCreated must run first
 * to resolve the slides and emit Loaded. onPageSelected must then report a page before next is
 * called, and before close is called without a callback, because both read the selected slide.
 * Finishing goes to onFinished when one is supplied; otherwise the view model emits Closed.
 */
package com.gardator.modules.entrypoint.type.intro.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.event.PaywallIntroEvent
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroSlide
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroState
import com.gardator.modules.paywall.R
import com.gardator.mozart.architecture.viewmodel.ViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

/**
 * A null coordinator, navigation manager or event manager just skips its step.
 */
class PaywallIntroViewModel(private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
                            private val navigationManager: INavigationManager?,
                            private val appEventManager: IAppEventManager?,
                            private val paywallEntryPointModel: PaywallEntryPointModel,
                            private val onFinished: ((Boolean) -> Unit)?) : ViewModel() {

    private val _state = MutableLiveData<PaywallIntroState>(PaywallIntroState.Loading)
    val state: LiveData<PaywallIntroState> get() = _state

    // -1 until the first page is selected
    private var selectedPosition: Int = -1
    /**
     * Holds the default list until viewCreated picks the model's slides.
     */
    private var slides: List<PaywallIntroSlide> = PaywallIntroSlide.slides

    /**
     * With three slides, positions 0 and 1 are paging and 2 is not; the initial -1 also counts as
     * paging.
     */
    val isPaging: Boolean
        get() = selectedPosition != slides.lastIndex

    /**
     * Pages before the last get the paging label; the last page gets the model's localized cta or
     * the default string.
     */
    fun getCta(forIndex: Int): String {
        if (forIndex != slides.lastIndex) return Context.getString2(R.string.paywall_onboarding_premium_paging_cta)
        return paywallEntryPointModel.cta?.let { Context.getLocalizedString(it) } ?: Context.getString2(R.string.onboarding2_premium_default_cta)
    }

    fun viewCreated() {
        // No page is selected yet, so this event carries a fixed label instead of a slide id.
        this.appEventManager?.post(
                PaywallIntroEvent.paywallIntroViewed(
                        "Paywall Intro Preview",
                        this.paywallEntryPointModel.location,
                        this.paywallEntryPointModel.type.value
                )
        )

        // Unknown ids are dropped; if none match, the default list is used.
        val slides = this.paywallEntryPointModel.slides.mapNotNull { PaywallIntroSlide.findById(it) }
        this.slides = if (slides.isNotEmpty()) slides else PaywallIntroSlide.slides

        _state.value = PaywallIntroState.Loaded(
                slides = this.slides,
                cta = this.paywallEntryPointModel.cta?.let { Context.getLocalizedString(it) } ?: Context.getString2(R.string.onboarding2_premium_default_cta)
        )
    }

    fun next() {
        this.appEventManager?.post(
                PaywallIntroEvent.paywallIntroContinued(
                        this.slides[this.selectedPosition].id,
                        this.paywallEntryPointModel.location,
                        this.paywallEntryPointModel.type.value
                )
        )
        // This only requests page selectedPosition + 1, for example 1 to 2; the position itself
        // changes when onPageSelected reports it.
        if (this.isPaging) {
            this._state.value = PaywallIntroState.NextPageRequested(nextPage = this.selectedPosition + 1)
            return
        } else if (this.onFinished != null) {
            this.onFinished.invoke(false)
        } else {
            // The entry-point screen is shown without animation when both the coordinator and the
            // manager exist, and Closed is emitted either way.
            this.paywallEntryPointCoordinator?.entryPointIntent(this.paywallEntryPointModel)?.also {
                this.navigationManager?.show(it, NavigationAnimation.none)
            }
            this._state.value = PaywallIntroState.Closed
        }
    }

    fun close() {
        // A supplied callback gets true, with no analytics and no Closed state.
        if (this.onFinished != null) {
            this.onFinished.invoke(true)
        } else {
            this.appEventManager?.post(
                    PaywallIntroEvent.paywallIntroClosed(
                            this.slides[this.selectedPosition].id,
                            this.paywallEntryPointModel.location,
                            this.paywallEntryPointModel.type.value
                    )
            )
            this._state.value = PaywallIntroState.Closed
        }
    }

    fun onPageSelected(position: Int) {
        this.appEventManager?.post(
                PaywallIntroEvent.paywallIntroViewed(
                        this.slides[position].id,
                        this.paywallEntryPointModel.location,
                        this.paywallEntryPointModel.type.value
                )
        )

        // The state carries the old and new positions, so the first selection of page 0 arrives as
        // -1 to 0; selectedPosition is updated only afterwards.
        this._state.value = PaywallIntroState.PageSelected(
                currentPosition = this.selectedPosition,
                newPosition = position,
                slidesCount = this.slides.count()
        )
        this.selectedPosition = position
    }

}
