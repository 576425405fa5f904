/*
 * Declares the notification feature's navigation entry points. Screens (inbox, alerts list,
 * priority alert summary, alert wizard) come back as navigation intents and the two dialogs as
 * dialog intents. Results reach the caller through the lambdas passed in, not through return
 * values.
 */
package com.gardator.modules.notification.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.model.DateRange
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface INotificationCoordinator : ICoordinator, IDeepLinkHandlerProvider {

    fun inboxIntent(): INavigationIntent

    fun alertsListIntent(): INavigationIntent

    /**
     * onReceive is required, but onFinish may be null. priorityAlert may also be null.
     */
    fun priorityAlertSummaryIntent(
        priorityAlert: PriorityNotificationAlert?,
        location: PriorityAlertEntryPointLocation,
        onReceive: (Boolean, PriorityNotificationAlert) -> Unit,
        onFinish: ((Boolean, PriorityNotificationAlert) -> Unit)?
    ): INavigationIntent

    /**
     * tenants and dateRange default to null, so a caller can open the wizard with just a sport, a
     * location and a completion callback. The wizard then starts with no tenants or date range
     * preselected.
     */
    fun alertWizardIntent(
        sportId: SportId,
        tenants: List<Tenant>? = null,
        dateRange: DateRange? = null,
        location: PriorityAlertEntryPointLocation,
        onFinish: (PriorityNotificationAlert) -> Unit
    ): INavigationIntent

    /**
     * Both dialogs only take click callbacks; the caller decides what each button does.
     */
    fun manageAlertDialog(
        onClickManageAlert: () -> Unit,
        onClickPaywall: () -> Unit
    ): IDialogIntent

    fun paywallDialog(
        onClickPaywall: () -> Unit,
        onCreate: () -> Unit,
        onCancel: () -> Unit
    ): IDialogIntent
}
