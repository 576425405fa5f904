/*
 * Drives the paywall flow. It builds a Plan once from the JSON supplier, publishes the current
 * PaywallStep through LiveData and posts analytics events per screen. The flow starts at Success
 * if storage records completion, otherwise at Subscription. From there, subscribe moves to Notify
 * and notifyMe moves to Success and stores completion, while accept and close both move to Done.
 */
package com.gardator.modules.paywall.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.modules.paywall.event.PaywallEvent
import com.gardator.modules.paywall.extension.paywallCompleted
import com.gardator.modules.paywall.model.Plan
import com.gardator.modules.paywall.model.Rate
import com.gardator.mozart.architecture.viewmodel.ViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

internal class PaywallViewModel(private val appEventManager: IAppEventManager,
                                private val outgoingManager: IOutgoingManager,
                                private val storage: IKeyValueStorage,
                                private val conditionsUrl: String,
                                private val privacyUrl: String,
                                planJSON: () -> String?,
                                private val trigger: PaywallTrigger): ViewModel() {
    /**
     * The supplier result is forced with !!, so a null throws during construction.
     */
    private val plan = Plan(JSONObject(planJSON()!!))
    private var selectedRate: Rate = Rate.Monthly

    private val _step = MutableLiveData<PaywallStep>()
    val step: LiveData<PaywallStep> get() = _step

    init {
        // Setting the value in init gives observers a step immediately. setValue must run on the
        // main thread.
        _step.value = if (storage.paywallCompleted) PaywallStep.Success else PaywallStep.Subscription(plan, selectedRate)
    }

    /**
     * id is the string sent with the experiment events.
     */
    sealed class PaywallTrigger(val id: String) {
        object Tab: PaywallTrigger("Tab")
        object OnStart: PaywallTrigger("On Start")
    }

    /**
     * Each call posts both events again, including after view recreation.
     */
    fun viewCreated() {
        appEventManager.post(PaywallEvent.paywallExperimentPresented(plan.groupName, trigger.id))
        appEventManager.post(PaywallEvent.paywallPageViewed(pageName = "Screen 0", paywallType = plan.groupName))
    }

    fun subscribe() {
        _step.value = PaywallStep.Notify
        appEventManager.post(PaywallEvent.paywallPageViewed(pageName = "Screen 1", paywallType = plan.groupName))
    }

    fun notifyMe(emailAddress: String) {
        // Storing completion makes later instances of this view model start at Success.
        _step.value = PaywallStep.Success
        storage.paywallCompleted = true
        appEventManager.post(PaywallEvent.paywallExperimentWaitlisted(emailAddress, plan.groupName, trigger.id, selectedRate.id))
        appEventManager.post(PaywallEvent.paywallPageViewed(pageName = "Screen 2", paywallType = plan.groupName))
    }

    fun accept() {
        _step.value = PaywallStep.Done
    }

    fun close() {
        _step.value = PaywallStep.Done
    }

    fun checkTermsAndConditions() {
        outgoingManager.openUrl(conditionsUrl)
    }

    fun checkPrivacyPolicy() {
        outgoingManager.openUrl(privacyUrl)
    }

    /**
     * Only records the rate for the waitlist event. The published Subscription step keeps its
     * initial rate.
     */
    fun selectRate(rate: Rate) {
        selectedRate = rate
    }
}
