/*
 * Runs the user-facing create and delete flows for priority notification alerts at one entry-point
 * location, putting use cases, dialogs, navigation, message bars and analytics events together. On
 * creation, a flow use case decides whether to add the alert at once, ask for confirmation through
 * a paywall dialog, block it behind a premium plan, or fail. The chosen branch settles a shared
 * PendingPromise, and the returned promise shows feedback and posts a created event only once an
 * alert really exists. Deletion maps the use-case result to a Boolean after showing feedback and
 * posting an event. Navigation helpers do nothing when their optional coordinator is null.
 */
package com.gardator.modules.notification.manager

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.notification.PriorityNotificationType
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IPriorityAlertService
import com.dalsatia.service.IUserService
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.notification.R
import com.gardator.modules.notification.coordinator.INotificationCoordinator
import com.gardator.modules.notification.event.NotificationEvent
import com.gardator.modules.notification.model.PriorityAlertCreateFlow
import com.gardator.modules.notification.model.PriorityAlertEntryPointConfiguration
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.model.PriorityAlertEntryPointType
import com.gardator.modules.notification.usecase.AddPriorityAlertError
import com.gardator.modules.notification.usecase.AddPriorityAlertUseCase
import com.gardator.modules.notification.usecase.CreatePriorityAlertFlowUseCase
import com.gardator.modules.notification.usecase.DeletePriorityAlertFlowResult
import com.gardator.modules.notification.usecase.DeletePriorityAlertUseCase
import com.gardator.modules.notification.usecase.IAddPriorityAlertUseCase
import com.gardator.modules.notification.usecase.ICreatePriorityAlertFlowUseCase
import com.gardator.modules.notification.usecase.IDeletePriorityAlertUseCase
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date

class PriorityAlertEntryPointManager(
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val appEventManager: IAppEventManager,
    private val notificationCoordinator: INotificationCoordinator?,
    private val paywallCoordinator: IPaywallEntryPointCoordinator?,
    private val addPriorityAlertUseCase: IAddPriorityAlertUseCase,
    private val deletePriorityAlertUseCase: IDeletePriorityAlertUseCase,
    private val createPriorityAlertFlowUseCase: ICreatePriorityAlertFlowUseCase,
    priortyAlertEntryPointConfiguration: PriorityAlertEntryPointConfiguration,
    private val location: PriorityAlertEntryPointLocation,
) : IPriorityAlertEntryPointManager {

    /**
     * Convenience constructor that builds the three use cases from the services. The add and
     * delete use cases share the same priorityAlertService, and maxiumFreeAlertsCount reaches only
     * the flow use case, which decides which create branch applies.
     */
    constructor(
        navigationManager: INavigationManager,
        messageBarManager: IMessageBarManager,
        appEventManager: IAppEventManager,
        notificationCoordinator: INotificationCoordinator?,
        paywallCoordinator: IPaywallEntryPointCoordinator?,
        userService: IUserService,
        priorityAlertService: IPriorityAlertService,
        priortyAlertEntryPointConfiguration: PriorityAlertEntryPointConfiguration,
        location: PriorityAlertEntryPointLocation,
        maxiumFreeAlertsCount: Int,
    ) : this(
        navigationManager = navigationManager,
        messageBarManager = messageBarManager,
        appEventManager = appEventManager,
        notificationCoordinator = notificationCoordinator,
        paywallCoordinator = paywallCoordinator,
        addPriorityAlertUseCase = AddPriorityAlertUseCase(priorityAlertService),
        deletePriorityAlertUseCase = DeletePriorityAlertUseCase(priorityAlertService),
        createPriorityAlertFlowUseCase = CreatePriorityAlertFlowUseCase(
            userService,
            priorityAlertService,
            maxiumFreeAlertsCount,
        ),
        priortyAlertEntryPointConfiguration = priortyAlertEntryPointConfiguration,
        location = location,
    )

    /**
     * Kept only to read its locations set in isAvailable.
     */
    private val configuration = priortyAlertEntryPointConfiguration

    /**
     * Returns true only when this manager's location is listed in the configuration. For example,
     * a location missing from configuration.locations yields false.
     */
    override fun isAvailable(): Boolean {
        return configuration.locations.contains(location)
    }

    override fun addPriorityAlert(
        userId: Id?,
        sportId: SportId?,
        type: PriorityNotificationType,
        tenants: List<TenantId>?,
        dateRanges: List<PriorityNotificationTimeFrame>?,
        tenantName: String?,
        sportName: String?,
        dayOfWeekName: String?,
        timeRangeFormattedName: String?,
        validFrom: Date?,
        validUntil: Date?,
    ): Promise<PriorityNotificationAlert> {
        // Posted before the flow is known, so the started event is recorded even when the attempt
        // is later cancelled or rejected.
        appEventManager.post(NotificationEvent.CreatePriorityAlertWizardStarted)

        // Settled by whichever flow branch runs below; the caller receives it wrapped in the
        // onFulfilled chain at the end of this method.
        val promise = PendingPromise<PriorityNotificationAlert>()

        // The flow result selects one of four branches, and each branch is responsible for
        // resolving or rejecting the pending promise.
        createPriorityAlertFlowUseCase.createFlow().onFulfilled { flow ->
            when (flow) {
                is PriorityAlertCreateFlow.createImmediately -> {
                    // Passes the caller's arguments through unchanged and forwards the use case's
                    // result or error to the pending promise.
                    addPriorityAlertUseCase.addPriorityAlert(
                        userId = userId,
                        sportId = sportId,
                        type = type,
                        tenants = tenants,
                        dateRanges = dateRanges,
                        tenantName = tenantName,
                        sportName = sportName,
                        dayOfWeekName = dayOfWeekName,
                        timeRangeFormattedName = timeRangeFormattedName,
                        validFrom = validFrom,
                        validUntil = validUntil,
                    ).onFulfilled { result ->
                        promise.resolve(result)
                    }.fail2 { error ->
                        promise.reject(error)
                    }
                }

                is PriorityAlertCreateFlow.getConfirmation -> {
                    // Each dialog callback settles the promise. Choosing the paywall opens it and
                    // rejects with operationCancelled, choosing create runs the same add call as
                    // the immediate branch, and cancelling rejects with operationCancelled.
                    val intent = notificationCoordinator?.paywallDialog(
                        onClickPaywall = {
                            showPaywall()
                            promise.reject(AddPriorityAlertError.operationCancelled)
                        },
                        onCreate = {
                            addPriorityAlertUseCase.addPriorityAlert(
                                userId = userId,
                                sportId = sportId,
                                type = type,
                                tenants = tenants,
                                dateRanges = dateRanges,
                                tenantName = tenantName,
                                sportName = sportName,
                                dayOfWeekName = dayOfWeekName,
                                timeRangeFormattedName = timeRangeFormattedName,
                                validFrom = validFrom,
                                validUntil = validUntil,
                            ).onFulfilled { result ->
                                promise.resolve(result)
                            }.fail2 { error ->
                                promise.reject(error)
                            }
                        },
                        onCancel = {
                            promise.reject(AddPriorityAlertError.operationCancelled)
                        },
                    )

                    // The dialog is shown only when a coordinator exists and returns an intent.
                    if (intent != null) {
                        navigationManager.showDialog(intent, DialogAnimation.standard)
                    }
                }

                is PriorityAlertCreateFlow.requirePremiumPlan -> {
                    // These callbacks only navigate; neither of them settles the promise.
                    val intent = notificationCoordinator?.manageAlertDialog(
                        onClickManageAlert = ::showAlerts,
                        onClickPaywall = ::showPaywall,
                    )

                    // Shown only when the coordinator supplies an intent.
                    if (intent != null) {
                        navigationManager.showDialog(intent, DialogAnimation.standard)
                    }

                    // The alert is not created while the user has no premium plan
                    promise.reject(AddPriorityAlertError.operationCancelled)
                }

                is PriorityAlertCreateFlow.error -> {
                    // Forwards the flow's own failure reason unchanged, so callers see the use
                    // case's error rather than operationCancelled.
                    promise.reject(flow.reason)
                }
            }
        }

        // Runs only after a successful creation, so cancelled or failed attempts show no message
        // and post no created event.
        return promise.onFulfilled {
            // When location.isNotMyAlertsScreen() is true, the message bar carries an action that
            // calls showAlerts. Otherwise only a success message with the same text resource is
            // shown.
            if (location.isNotMyAlertsScreen()) {
                messageBarManager.showAction(
                    R.string.c,
                    R.string.b,
                    ::showAlerts,
                )
            } else {
                messageBarManager.showSuccess(R.string.c)
            }

            // The type, the club flags and distanceInKm are fixed values here. Only location,
            // dateRanges, duration and alertTypes vary, and the last three are taken from the
            // alert the promise resolved with.
            appEventManager.post(
                NotificationEvent.PriorityAlertCreated(
                    type = PriorityAlertEntryPointType.toggle,
                    location = location,
                    recentClub = false,
                    favouriteClub = false,
                    selectedDistance = false,
                    distanceInKm = 0,
                    dateRanges = it.dateRanges,
                    duration = it.duration,
                    alertTypes = it.availabilityAlertTypes,
                )
            )
        }
    }

    /**
     * Deletes by the alert's id, and the event is built from the alert passed in rather than from
     * anything the use case returns.
     */
    override fun deletePriorityAlert(alert: PriorityNotificationAlert): Promise<Boolean> {
        // The message and event run for every fulfilled deletion, whatever its result. The mapped
        // Boolean is true only when the result equals DeletePriorityAlertFlowResult.success.
        return deletePriorityAlertUseCase.deleteAlert(alert.id)
            .map { result ->
                messageBarManager.showSuccess(R.string.f)

                appEventManager.post(
                    NotificationEvent.PriorityAlertDeleted(
                        type = PriorityAlertEntryPointType.toggle,
                        location = location,
                        dateRanges = alert.dateRanges,
                        duration = alert.duration,
                        alertTypes = alert.availabilityAlertTypes,
                    )
                )

                result == DeletePriorityAlertFlowResult.success
            }
    }

    /**
     * Navigates to the alerts list only when the notification coordinator is present and returns
     * an intent; otherwise nothing happens.
     */
    private fun showAlerts() {
        notificationCoordinator?.alertsListIntent()?.let(navigationManager::show)
    }

    /**
     * Opens the paywall for the AvailabilityNotification feature only when the paywall coordinator
     * is present and returns an intent.
     */
    private fun showPaywall() {
        paywallCoordinator?.paywallFeatureIntent(PaywallFeature.AvailabilityNotification)?.let(navigationManager::show)
    }
}
