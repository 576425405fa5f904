/*
 * Bundles the current wizard step, its forward-action state and the dismissOnPrevious flag.
 */
package com.gardator.modules.notification.view

data class NotificationAlertWizardViewState(
    val step: NotificationAlertWizardViewStep,
    val nextState: NotificationAlertWizardNextViewState,
    val dismissOnPrevious: Boolean
)
