package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.paywall.event.PaywallEvent

// Maps a paywall event to the Mixpanel events it produces.
fun PaywallEvent.paywallEventToMpEventInfos(): List<MPEventInfo> = when (val event = this) {
    is PaywallEvent.paywallLoadingError -> listOf(
        MPEventInfo(name = "Paywall Loading Error", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Reason" to event.reason, "Location" to event.location, "Payment Enabled" to event.paymentEnabled))
    )
    is PaywallEvent.paywallLoadingSuccess -> listOf(
        MPEventInfo(name = "Paywall Loading Success", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Monthly Package" to event.monthlyPackage, "Annually Package" to event.annuallyPackage, "Location" to event.location, "Product Id" to (event.productId ?: ""), "Offering Id" to event.offeringId, "Monthly Trial Length" to (event.monthlyTrialLength ?: 0), "Annually Trial Length" to (event.annualTrialLength ?: 0)))
    )
    is PaywallEvent.paywallPresented -> listOf(
        MPEventInfo(name = "Paywall Presented", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Location" to event.location, "Product Id" to (event.productId ?: ""), "Monthly Trial Length" to (event.monthlyTrialLength ?: 0), "Annually Trial Length" to (event.annualTrialLength ?: 0)))
    )
    is PaywallEvent.paywallDismissed -> listOf(
        MPEventInfo(name = "Paywall Dismissed", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Location" to event.location, "Product Id" to (event.productId ?: ""), "Monthly Trial Length" to (event.monthlyTrialLength ?: 0), "Annually Trial Length" to (event.annualTrialLength ?: 0)))
    )
    is PaywallEvent.paywallSubscribeStarted -> listOf(
        MPEventInfo(name = "Paywall Subscribe Started", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Selected Plan" to event.selectedPlan, "Has Free Trial" to event.hasFreeTrial, "Location" to event.location, "Product Id" to (event.productId ?: ""), "Monthly Trial Length" to (event.monthlyTrialLength ?: 0), "Annually Trial Length" to (event.annualTrialLength ?: 0)))
    )
    is PaywallEvent.paywallSubscribeInprogress -> listOf(
        MPEventInfo(name = "Paywall Subscribe Inprogress", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Selected Plan" to event.selectedPlan, "Has Free Trial" to event.hasFreeTrial, "Location" to event.location, "Product Id" to (event.productId ?: ""), "Monthly Trial Length" to (event.monthlyTrialLength ?: 0), "Annually Trial Length" to (event.annualTrialLength ?: 0), "Is Paid" to event.isPaid))
    )
    is PaywallEvent.paywallSubscribed -> listOf(
        MPEventInfo(name = "Paywall Subscribed", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Selected Plan" to event.selectedPlan, "Has Free Trial" to event.hasFreeTrial, "Location" to event.location, "Product Id" to (event.productId ?: ""), "Monthly Trial Length" to (event.monthlyTrialLength ?: 0), "Annually Trial Length" to (event.annualTrialLength ?: 0)))
    )
    is PaywallEvent.paywallSubscribeError -> listOf(
        MPEventInfo(name = "Paywall Subscribe Error", properties = mapOf("Paywall Type" to event.paywallType, "Group Name" to event.groupName, "Internal Name" to event.internalName, "Trigger Location" to event.triggerLocation, "Selected Plan" to event.selectedPlan, "Has Free Trial" to event.hasFreeTrial, "Location" to event.location, "Product Id" to (event.productId ?: ""), "Monthly Trial Length" to (event.monthlyTrialLength ?: 0), "Annually Trial Length" to (event.annualTrialLength ?: 0), "Reason" to event.reason))
    )
    is PaywallEvent.paywallPageViewed -> listOf(
        MPEventInfo(name = "Pageview", properties = mapOf("Paywall Type" to event.paywallType, "Page Name" to event.pageName))
    )
    is PaywallEvent.paywallRestoreSuccess -> listOf(
        MPEventInfo(name = "Paywall Restore Success", properties = mapOf("Paywall Type" to event.paywallType, "Location" to event.location, "Product Id" to event.product))
    )
    is PaywallEvent.paywallRestoreError -> listOf(
        MPEventInfo(name = "Paywall Restore Error", properties = mapOf("Paywall Type" to event.paywallType, "Location" to event.location, "Reason" to event.reason))
    )
}
