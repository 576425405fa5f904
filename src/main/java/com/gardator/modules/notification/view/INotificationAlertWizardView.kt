/*
 * Contract for a view that renders wizard state.
 */
package com.gardator.modules.notification.view

import com.synedor.core.IView

interface INotificationAlertWizardView : IView {
    fun renderState(state: NotificationAlertWizardViewState)
}
