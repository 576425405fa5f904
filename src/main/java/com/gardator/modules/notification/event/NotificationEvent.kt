/*
 * Defines the closed set of events that the notification screens send through the app event
 * system: an inbox tab selection, screens appearing, and the create, edit, delete and toggle steps
 * of a priority alert. Each variant carries only the data for its step, and the objects carry
 * none. Because the class is sealed, a `when` over NotificationEvent can cover every case without
 * an else branch.
 */
package com.gardator.modules.notification.event

import com.dalsatia.model.generic.Duration
import com.dalsatia.model.notification.PriorityNotificationAlertType
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.gardator.modules.notification.inbox.viewState.InboxItem
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.model.PriorityAlertEntryPointType
import com.gardator.mozart.managers.event.IAppEvent

sealed class NotificationEvent : IAppEvent {
    /**
     * As a data class, two InboxTabClicked events are equal when their option is equal.
     */
    data class InboxTabClicked(
        val option: InboxItem,
    ) : NotificationEvent()

    data object PriorityAlertsSummaryOnAppear : NotificationEvent()

    data object MyPriorityAlertsOnAppear : NotificationEvent()

    data object CreatePriorityAlertWizardStarted : NotificationEvent()

    /**
     * This is a plain class, not a data class, so two events with identical fields are not equal
     * and have no copy or field-wise toString. It is the only variant besides PriorityAlertDeleted
     * that carries the entry point type and location.
     */
    class PriorityAlertCreated(
        val type: PriorityAlertEntryPointType,
        val location: PriorityAlertEntryPointLocation,
        val recentClub: Boolean,
        val favouriteClub: Boolean,
        val selectedDistance: Boolean,
        val distanceInKm: Int?,
        val dateRanges: List<PriorityNotificationTimeFrame>,
        val duration: Duration?,
        val alertTypes: List<PriorityNotificationAlertType>,
    ) : NotificationEvent()

    /**
     * Has the same alert fields as PriorityAlertCreated but no entry point type or location.
     */
    class PriorityAlertEdited(
        val recentClub: Boolean,
        val favouriteClub: Boolean,
        val selectedDistance: Boolean,
        val distanceInKm: Int?,
        val dateRanges: List<PriorityNotificationTimeFrame>,
        val duration: Duration?,
        val alertTypes: List<PriorityNotificationAlertType>,
    ) : NotificationEvent()

    /**
     * Carries the entry point, time frames, duration and alert types, but no club or distance
     * fields.
     */
    class PriorityAlertDeleted(
        val type: PriorityAlertEntryPointType,
        val location: PriorityAlertEntryPointLocation,
        val dateRanges: List<PriorityNotificationTimeFrame>,
        val duration: Duration?,
        val alertTypes: List<PriorityNotificationAlertType>,
    ) : NotificationEvent()

    /**
     * newStatus is passed with the alert's time frames, duration and types.
     */
    class PriorityAlertToggled(
        val dateRanges: List<PriorityNotificationTimeFrame>,
        val duration: Duration?,
        val alertTypes: List<PriorityNotificationAlertType>,
        val newStatus: Boolean,
    ) : NotificationEvent()
}
