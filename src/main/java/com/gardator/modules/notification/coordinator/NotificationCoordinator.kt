/*
 * Builds the notification feature's screens and dialogs on demand. Each intent method creates a
 * new presenter, attaches its middlewares, pairs it with a new fragment and wraps both in a
 * navigation intent. The services, remote config values and managers from the constructor are
 * shared by every screen built here. The coordinator passes itself as the internal intent
 * provider, so presenters and navigators can open further screens of the feature. Wizard results
 * go from the presenter to onWizardResult, which shows a message bar, and then to a wrapper that
 * hands the alert to the caller.
 */
package com.gardator.modules.notification.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.people.User
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.interactor.SuggestedTenantInteractor
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.model.DateRange
import com.gardator.modules.notification.R
import com.gardator.modules.notification.handler.NotificationDeepLinkHandler
import com.gardator.modules.notification.inbox.InboxFragment
import com.gardator.modules.notification.inbox.InboxPresenter
import com.gardator.modules.notification.inbox.middleware.InboxBadgeMiddleware
import com.gardator.modules.notification.inbox.middleware.InboxEventsMiddleware
import com.gardator.modules.notification.middleware.NotificationAlertNavigator
import com.gardator.modules.notification.middleware.NotificationEventsMiddleware
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.presenter.NotificationAlertPresenter
import com.gardator.modules.notification.presenter.NotificationAlertWizardPresenter
import com.gardator.modules.notification.priorityAlertsSummary.middleware.PriorityAlertSummaryEventsMiddleware
import com.gardator.modules.notification.priorityAlertsSummary.middleware.PriorityAlertSummaryNavigator
import com.gardator.modules.notification.priorityAlertsSummary.presenter.PriorityAlertSummaryPresenter
import com.gardator.modules.notification.priorityAlertsSummary.view.PriorityAlertSummaryFragment
import com.gardator.modules.notification.remoteConfig.INotificationRemoteConfigProvider
import com.gardator.modules.notification.usecase.CreatePriorityAlertFlowUseCase
import com.gardator.modules.notification.view.NotificationAlertWizardFragment
import com.gardator.modules.notification.view.NotificationAlertsFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addChildIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class NotificationCoordinator(
    private val intentProvider: NotificationIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val serviceProvider: IServiceProvider,
    private val remoteConfig: INotificationRemoteConfigProvider,
    private val formatterProvider: IFormatterProvider
) : INotificationCoordinator, NotificationIntentProvider.Internal {

    /**
     * Handlers
     */
    override fun getHandler(): IDeepLinkHandler = NotificationDeepLinkHandler(this, navigationManager)

    /**
     * Navigation
     */
    override fun editAlertIntent(
        alert: PriorityNotificationAlert,
        location: PriorityAlertEntryPointLocation,
        onFinish: (PriorityNotificationAlert) -> Unit,
    ): INavigationIntent {
        // Opens the shared wizard with the existing alert and no preselected tenants or date
        // range. The wrapper drops the success flag, so onFinish receives the returned alert
        // whether the wizard reported success or failure.
        return createWizardIntent(sportId = alert.sportId,
                                  alert = alert,
                                  tenants = null,
                                  dateRange = null,
                                  location = location,
                                  onFinish = { _, newAlert -> onAlertFinished(onFinish, newAlert) })
    }

    override fun inboxIntent(): INavigationIntent {
        // InboxBadgeMiddleware receives a reference to currentUserId rather than its value. The
        // user id is therefore read from the session whenever the middleware calls it, not once
        // when the inbox is built.
        val presenter = InboxPresenter()
                .addMiddleware(InboxEventsMiddleware(appEventManager))
                .addMiddleware(InboxBadgeMiddleware(::currentUserId,
                                                    serviceProvider.notificationService,
                                                    serviceProvider.chatService))
        val view = InboxFragment()

        // Both child intents come from the external provider and may be null. A null one is simply
        // not attached, so the inbox can end up with zero, one or two children.
        val notificationsIntent = intentProvider.notificationsIntent()
        val chatsIntent = intentProvider.chatsIntent()
        val intent = MVINavigationIntent(presenter, view)
        if (notificationsIntent != null) {
            intent.addChildIntent("notificationsViewID", notificationsIntent)
        }
        if (chatsIntent != null) {
            intent.addChildIntent("chatsViewID", chatsIntent)
        }
        return intent
    }

    override fun alertsListIntent(): INavigationIntent {
        // A new CreatePriorityAlertFlowUseCase is built for each list screen.
        // remoteConfig.maxFreeAlertsCount is passed both to the use case and to the presenter,
        // together with remoteConfig.isPremiumRequired.
        val presenter = NotificationAlertPresenter(CreatePriorityAlertFlowUseCase(serviceProvider.userServiceCache,
                                                                                 serviceProvider.priorityAlertService,
                                                                                 remoteConfig.maxFreeAlertsCount),
                                                   serviceProvider.priorityAlertService,
                                                   serviceProvider.userServiceCache,
                                                   messageBarManager,
                                                   remoteConfig.isPremiumRequired,
                                                   remoteConfig.maxFreeAlertsCount)
            .addMiddleware(NotificationAlertNavigator(this, intentProvider, navigationManager))
            .addMiddleware(NotificationEventsMiddleware(appEventManager))
        // The list screen's presenter has two middlewares attached in order:
        // NotificationAlertNavigator (given this coordinator, the external provider and the
        // navigation manager), then NotificationEventsMiddleware.
        return MVINavigationIntent(presenter, NotificationAlertsFragment(), "priorityAlertsList")
    }

    override fun priorityAlertSummaryIntent(
        priorityAlert: PriorityNotificationAlert?,
        location: PriorityAlertEntryPointLocation,
        onReceive: (Boolean, PriorityNotificationAlert) -> Unit,
        onFinish: ((Boolean, PriorityNotificationAlert) -> Unit)?,
    ): INavigationIntent {
        // The fragment is created first because the same instance goes both to
        // PriorityAlertSummaryNavigator and into the returned intent.
        val fragment = PriorityAlertSummaryFragment()
        // priorityAlert, which may be null, goes to the presenter unchanged. location, onReceive
        // and onFinish go only to the navigator middleware, not to the presenter.
        val presenter = PriorityAlertSummaryPresenter(CreatePriorityAlertFlowUseCase(serviceProvider.userServiceCache,
                                                                                     serviceProvider.priorityAlertService,
                                                                                     remoteConfig.maxFreeAlertsCount),
                                                      serviceProvider.priorityAlertService,
                                                      serviceProvider.userServiceCache,
                                                      serviceProvider.tenantServiceCache,
                                                      messageBarManager,
                                                      priorityAlert)
                .addMiddleware(PriorityAlertSummaryNavigator(fragment,
                                                             this,
                                                             intentProvider,
                                                             navigationManager,
                                                             location,
                                                             onReceive,
                                                             onFinish))
                .addMiddleware(PriorityAlertSummaryEventsMiddleware(appEventManager))
        return MVINavigationIntent(presenter, fragment, "priorityAlertSummary")
    }

    override fun sportWizardIntent(
        sportId: SportId,
        location: PriorityAlertEntryPointLocation,
        onFinish: (PriorityNotificationAlert) -> Unit,
    ): INavigationIntent {
        // Shortcut that opens the new-alert wizard for one sport with no preselected tenants or
        // date range. It shares alertWizardIntent's completion handling.
        return alertWizardIntent(sportId = sportId,
                                 tenants = null,
                                 dateRange = null,
                                 location = location,
                                 onFinish = onFinish)
    }

    override fun manageAlertDialog(
        onClickManageAlert: () -> Unit,
        onClickPaywall: () -> Unit
    ): IDialogIntent {
        // The title is formatted with the free alert limit as text; for example, a limit of 3 is
        // inserted as "3". The dialog is cancelable, but unlike paywallDialog no cancel callback
        // is given.
        val dialogIntent = DialogIntent()
            .withTitle(Context.getFormattedString(R.string.manage_alert_dialog_title,
                                              remoteConfig.maxFreeAlertsCount.toString()))
            .withMessage(R.string.manage_alert_dialog_message)
            .withIcon(com.synedor.R.drawable.ic_priority_alert)
            .withCancelable(isCancelable = true)

        // The positive button runs onClickManageAlert and the neutral button runs onClickPaywall.
        return dialogIntent
            .withPositiveAction(R.string.manage_alert_dialog_manage_button, onClickManageAlert)
            .withNeutralAction(R.string.manage_alert_dialog_paywall_button, onClickPaywall)
    }

    override fun alertWizardIntent(
        sportId: SportId,
        tenants: List<Tenant>?,
        dateRange: DateRange?,
        location: PriorityAlertEntryPointLocation,
        onFinish: (PriorityNotificationAlert) -> Unit
    ): INavigationIntent {
        // New alert, so no current alert is passed. After onWizardResult has shown the outcome
        // message, onWizardFinished forwards only the alert to the caller.
        return createWizardIntent(sportId = sportId,
                                  alert = null,
                                  tenants = tenants,
                                  dateRange = dateRange,
                                  location = location,
                                  onFinish = { success, newAlert -> onWizardFinished(onFinish, success, newAlert) })
    }

    override fun paywallDialog(
        onClickPaywall: () -> Unit,
        onCreate: () -> Unit,
        onCancel: () -> Unit
    ): IDialogIntent {
        // Unlike manageAlertDialog, dismissing this dialog runs onCancel. The negative button runs
        // onCreate and the positive button runs onClickPaywall. The title is again formatted with
        // the free alert limit.
        return DialogIntent()
            .withTitle(Context.getFormattedString(R.string.paywall_dialog_title,
                                              remoteConfig.maxFreeAlertsCount.toString()))
            .withMessage(R.string.paywall_dialog_message)
            .withIcon(com.synedor.R.drawable.ic_priority_alert)
            .withCancelable(isCancelable = true, onCancel = onCancel)
            .withNegativeAction(R.string.paywall_dialog_create_button, onCreate)
            .withPositiveAction(R.string.paywall_dialog_paywall_button, onClickPaywall)

    }

    /**
     * Shared builder for both wizard flows: alert is null when creating and holds the existing
     * alert when editing. onFinish here receives both the success flag and the alert; each public
     * entry point wraps it to suit its own caller.
     */
    private fun createWizardIntent(
        sportId: SportId,
        alert: PriorityNotificationAlert?,
        tenants: List<Tenant>?,
        dateRange: DateRange?,
        location: PriorityAlertEntryPointLocation,
        onFinish: (Boolean, PriorityNotificationAlert) -> Unit
    ): INavigationIntent {
        // Each wizard gets a new SuggestedTenantInteractor built from the favorite, match, tenant
        // and user services.
        val suggestedTenantInteractor = SuggestedTenantInteractor(serviceProvider.favoriteService,
                                                                  serviceProvider.matchService,
                                                                  serviceProvider.tenantServiceCache,
                                                                  serviceProvider.userServiceCache)
        // Only tenant ids reach the presenter, and null tenants become an empty list. For example,
        // two tenants give a list of their two ids.
        val tenantIds = tenants?.map { it.id } ?: emptyList()

        // allowOneDayDuration is driven by remoteConfig.isPriorityAlertsEnabled. The presenter's
        // onFinish runs through onWizardResult, so the message bar is requested before the
        // caller's callback runs.
        val presenter = NotificationAlertWizardPresenter(sportId = sportId,
                                                         currentAlert = alert,
                                                         selectedTenants = tenantIds,
                                                         selectedDateRange = dateRange,
                                                         internalIntentProvider = this,
                                                         externalIntentProvider = intentProvider,
                                                         priorityAlertService = serviceProvider.priorityAlertService,
                                                         userService = serviceProvider.userServiceCache,
                                                         appEventManager = appEventManager,
                                                         locationManager = locationManager,
                                                         messageBarManager = messageBarManager,
                                                         navigationManager = navigationManager,
                                                         tenantInteractor = suggestedTenantInteractor,
                                                         allowOneDayDuration = remoteConfig.isPriorityAlertsEnabled,
                                                         location = location,
                                                         onFinish = { success, newAlert ->
                                                             onWizardResult(location, onFinish, success, newAlert)
                                                         },
                                                         distanceFormatter = formatterProvider.distanceFormatter)
        // Unlike the other screens, the wizard is wrapped in PresenterNavigationIntent and has no
        // middlewares attached here.
        return PresenterNavigationIntent(presenter, NotificationAlertWizardFragment(), "notification-alert-wizard")
    }

    /**
     * success is received but not passed on; the caller only gets the alert.
     */
    private fun onWizardFinished(onFinish: (PriorityNotificationAlert) -> Unit,
                                 success: Boolean,
                                 newAlert: PriorityNotificationAlert) {
        onFinish(newAlert)
    }

    /**
     * Hands the edited alert to the caller unchanged.
     */
    private fun onAlertFinished(onFinish: (PriorityNotificationAlert) -> Unit,
                                newAlert: PriorityNotificationAlert) {
        onFinish(newAlert)
    }

    private fun onWizardResult(location: PriorityAlertEntryPointLocation,
                               onFinish: (Boolean, PriorityNotificationAlert) -> Unit,
                               success: Boolean,
                               newAlert: PriorityNotificationAlert) {
        // The message text depends only on success. Which kind of bar shows it depends on the
        // entry location.
        val message = if (success) Context.getString2(R.string.alert_wizard_success_message)
                      else Context.getString2(R.string.alert_wizard_failure_message)
        // If location.isNotMyAlertsScreen() is true, the bar has a button whose action opens a
        // freshly built alerts list. Otherwise the same message, whether success or failure, is
        // shown through showSuccess with no button.
        if (location.isNotMyAlertsScreen()) {
            val buttonMessage = if (success) Context.getString2(R.string.alert_wizard_success_action)
                                else Context.getString2(R.string.alert_wizard_failure_action)
            messageBarManager.showAction(message = message,
                                         cta = buttonMessage,
                                         action = { returnToAlertsList() })
        } else {
            messageBarManager.showSuccess(message)
        }
        // The caller's callback runs after the message bar call and receives success and the alert
        // unchanged.
        onFinish(success, newAlert)
    }

    /**
     * Reads the current value of the user session observable each time it is called. The result
     * may be null.
     */
    private fun currentUserId(): Id? = serviceProvider.userServiceCache.observeUserSession().value
    /**
     * Builds a new alerts list intent on every call, so the list opened from the message bar gets
     * its own presenter and middlewares.
     */
    private fun returnToAlertsList() {
        navigationManager.show(alertsListIntent())
    }
}
