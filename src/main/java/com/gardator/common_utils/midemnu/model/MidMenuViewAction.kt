/*
 * User-driven mid-menu events: item taps and navigation requests carry data, while the
 * parameterless objects name specific menu destinations and also implement the metrics marker.
 * Because the class is sealed, handlers can match every case exhaustively.
 */
package com.gardator.common_utils.midemnu.model

import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

sealed class MidMenuViewAction : ViewAction{
    /**
     * Carries the whole tapped entry, so a handler can read its intent factory or
     * metricsViewAction; also typed as a settings action. Being a data class, taps on equal items
     * compare equal.
     */
    data class itemTapped(val midMenuItem: IMidMenuItem): MidMenuViewAction(), MidMenuSettingsAction

    /**
     * Holds an intent that is already built, unlike IMidMenuItem.intent, which is a factory.
     */
    data class navigateTo(
        val intent: INavigationIntent): MidMenuViewAction()

    /**
     * Object cases are singletons, so equality checks against them compare by identity.
     */
    object none: MidMenuViewAction(), MidMenuMetricsViewAction

    // - Account actions
    object deleteAccount: MidMenuViewAction(), MidMenuMetricsViewAction
    object changePassword: MidMenuViewAction(), MidMenuMetricsViewAction

    // - Club Actions
    object classes:  MidMenuViewAction(), MidMenuMetricsViewAction
    object groups:  MidMenuViewAction(), MidMenuMetricsViewAction
    object matches:  MidMenuViewAction(), MidMenuMetricsViewAction
    object competitions:  MidMenuViewAction(), MidMenuMetricsViewAction
    object favoriteClubs:  MidMenuViewAction(), MidMenuMetricsViewAction
    object memberships:  MidMenuViewAction(), MidMenuMetricsViewAction
    object premiumPlan:  MidMenuViewAction(), MidMenuMetricsViewAction

    //Settings actions
    object notifications: MidMenuViewAction(), MidMenuMetricsViewAction
    object privacy: MidMenuViewAction(), MidMenuMetricsViewAction
    object security: MidMenuViewAction(), MidMenuMetricsViewAction
    object paymentsMethods: MidMenuViewAction(), MidMenuMetricsViewAction
    object transactions: MidMenuViewAction(), MidMenuMetricsViewAction

    //LEVEL INFO
    object levelInfoRaisingLevel: MidMenuViewAction(), MidMenuMetricsViewAction
    object levelInfoLoweringLevel: MidMenuViewAction(), MidMenuMetricsViewAction
    object levelInfoVariation: MidMenuViewAction(), MidMenuMetricsViewAction
    object levelInfoRanges: MidMenuViewAction(), MidMenuMetricsViewAction
}
