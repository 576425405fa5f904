/*
 * Groups the two intent-provider contracts the notification feature depends on. External supplies
 * screens from outside the feature, such as sport and tenant pickers, notifications, chats and the
 * paywall. Internal covers the feature's own alert screens. NotificationCoordinator implements
 * Internal and hands both providers to its presenters and navigators.
 */
package com.gardator.modules.notification.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * The abstract class has no members of its own; it only scopes the two nested interfaces.
 */
abstract class NotificationIntentProvider {

    interface External {

        /**
         * Every External method returns a nullable intent. NotificationCoordinator.inboxIntent,
         * for example, skips a null child intent instead of adding it.
         */
        fun sportSelectionIntent(sportSelectedCallback: (SportId) -> Unit): INavigationIntent?

        fun tenantPickerIntent(callback: (location: Location?, address: Address?, tenant: Tenant?) -> Unit): INavigationIntent?

        fun notificationsIntent(): INavigationIntent?

        fun chatsIntent(): INavigationIntent?

        fun paywallIntent(paywallFeature: PaywallFeature): INavigationIntent?
    }

    interface Internal {

        /**
         * Internal methods return non-null intents. Results come back through the onFinish and
         * onReceive lambdas rather than return values.
         */
        fun editAlertIntent(
            alert: PriorityNotificationAlert,
            location: PriorityAlertEntryPointLocation,
            onFinish: (PriorityNotificationAlert) -> Unit
        ): INavigationIntent

        fun alertsListIntent(): INavigationIntent

        fun priorityAlertSummaryIntent(
            priorityAlert: PriorityNotificationAlert?,
            location: PriorityAlertEntryPointLocation,
            onReceive: (Boolean, PriorityNotificationAlert) -> Unit,
            onFinish: ((Boolean, PriorityNotificationAlert) -> Unit)?
        ): INavigationIntent

        fun sportWizardIntent(
            sportId: SportId,
            location: PriorityAlertEntryPointLocation,
            onFinish: (PriorityNotificationAlert) -> Unit
        ): INavigationIntent
    }
}
