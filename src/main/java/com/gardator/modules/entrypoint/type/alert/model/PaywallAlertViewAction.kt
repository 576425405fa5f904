/*
 * User intents from the alert screen: it appeared, the call to action was tapped, or the user
 * chose not interested.
 */
package com.gardator.modules.entrypoint.type.alert.model

import com.gardator.mozart.architecture.mvi.ViewAction

internal sealed class PaywallAlertViewAction : ViewAction {
    object onAppear : PaywallAlertViewAction()

    object ctaClicked : PaywallAlertViewAction()

    object notInterestedClicked : PaywallAlertViewAction()
}
