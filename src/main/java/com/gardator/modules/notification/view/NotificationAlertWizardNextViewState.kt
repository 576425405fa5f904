/*
 * Describes the wizard's forward action: none, a plain next step with an enabled flag, or create
 * and update steps that also carry a loading flag.
 */
package com.gardator.modules.notification.view

sealed class NotificationAlertWizardNextViewState {
    object none : NotificationAlertWizardNextViewState()

    data class next(
        val enabled: Boolean
    ) : NotificationAlertWizardNextViewState()

    data class create(
        val enabled: Boolean,
        val loading: Boolean
    ) : NotificationAlertWizardNextViewState()

    data class update(
        val enabled: Boolean,
        val loading: Boolean
    ) : NotificationAlertWizardNextViewState()
}
