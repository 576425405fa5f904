/*
 * Declares the payloads the paywall posts as app events, one class per paywall step: loading,
 * presenting, page views, subscribing, restoring and dismissing. Each class only holds values set
 * in its constructor and has no behaviour. The sealed base lets a handler switch over every
 * PaywallEvent case. The two experiment classes at the end are nested here but implement IAppEvent
 * directly, so they sit outside that set.
 */
package com.gardator.modules.paywall.event

import com.gardator.mozart.managers.event.IAppEvent

/**
 * Because the class is sealed, a when over PaywallEvent can be exhaustive without an else branch.
 * Each case is a plain class, not a data class, so two events with equal fields are still unequal
 * and toString shows no field values.
 */
sealed class PaywallEvent : IAppEvent {
    /**
     * Has exactly the fields of paywallPresented, so the two events differ only by their type.
     */
    class paywallDismissed(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val location: String,
        val productId:String?,
        val annualTrialLength: Int?,
        val monthlyTrialLength: Int?,
    ) : PaywallEvent()

    /**
     * Unlike the other loading and subscribe events it has no productId or trial lengths, and
     * instead carries reason and paymentEnabled.
     */
    class paywallLoadingError(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val reason: String,
        val location: String,
        val paymentEnabled:Boolean,
    ) : PaywallEvent()

    /**
     * Only this event carries offeringId and the monthly and annual package names, and all three
     * are non-null.
     */
    class paywallLoadingSuccess(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val monthlyPackage: String,
        val annuallyPackage: String,
        val location: String,
        val productId:String?,
        val offeringId:String,
        val annualTrialLength: Int?,
        val monthlyTrialLength: Int?,
    ) : PaywallEvent()

    /**
     * Carries just the paywall type and page name, without the group, trigger or location fields
     * the other paywall events share.
     */
    class paywallPageViewed(
        val paywallType: String,
        val pageName: String,
    ) : PaywallEvent()

    class paywallPresented(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val location: String,
        val productId:String?,
        val annualTrialLength: Int?,
        val monthlyTrialLength: Int?,
    ) : PaywallEvent()

    class paywallRestoreError(
        val paywallType: String,
        val reason: String,
        val location: String,
    ) : PaywallEvent()

    class paywallRestoreSuccess(
        val paywallType: String,
        val product: String,
        val location: String,
    ) : PaywallEvent()

    /**
     * Has the fields of paywallSubscribeStarted plus a reason string.
     */
    class paywallSubscribeError(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val selectedPlan: String,
        val hasFreeTrial: Boolean,
        val location: String,
        val productId:String?,
        val annualTrialLength: Int?,
        val monthlyTrialLength: Int?,
        val reason: String,
    ) : PaywallEvent()

    /**
     * Has the fields of paywallSubscribeStarted plus isPaid, which is a flag separate from
     * hasFreeTrial.
     */
    class paywallSubscribeInprogress(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val selectedPlan: String,
        val hasFreeTrial: Boolean,
        val location: String,
        val productId:String?,
        val annualTrialLength: Int?,
        val monthlyTrialLength: Int?,
        val isPaid: Boolean,
    ) : PaywallEvent()

    class paywallSubscribeStarted(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val selectedPlan: String,
        val hasFreeTrial: Boolean,
        val location: String,
        val productId:String?,
        val annualTrialLength: Int?,
        val monthlyTrialLength: Int?,
    ) : PaywallEvent()

    class paywallSubscribed(
        val paywallType: String,
        val groupName: String,
        val internalName: String,
        val triggerLocation: String,
        val selectedPlan: String,
        val hasFreeTrial: Boolean,
        val location: String,
        val productId:String?,
        val annualTrialLength: Int?,
        val monthlyTrialLength: Int?,
    ) : PaywallEvent()

    /** Posted by the older paywall (viewmodel package); not a PaywallEvent, so the analytics mappings skip it. */
    class paywallExperimentPresented(val groupName: String, val triggerLocation: String) : IAppEvent

    /**
     * Like the class above it, this implements IAppEvent directly, so it is nested inside
     * PaywallEvent but is not one of its subtypes.
     */
    class paywallExperimentWaitlisted(
        val email: String,
        val groupName: String,
        val triggerLocation: String,
        val selectedPlan: String,
    ) : IAppEvent
}
