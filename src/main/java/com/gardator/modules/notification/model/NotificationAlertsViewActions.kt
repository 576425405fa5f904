/*
 * Lists the intents the notification alerts screen feeds into its MVI handling. Intents with no
 * payload are singleton objects; the others are classes that hold the NotificationAlertDetail they
 * act on, or a SportId for CreateNewAlert.
 */
package com.gardator.modules.notification.model

import com.dalsatia.model.config.SportId
import com.gardator.mozart.architecture.mvi.ViewAction

/** MVI actions of the notification alerts screen. */
sealed class NotificationAlertsViewActions : ViewAction {
    object LoadAlerts : NotificationAlertsViewActions()
    class ToggleAlert(val alert: NotificationAlertDetail) : NotificationAlertsViewActions()
    class DeleteAlert(val alert: NotificationAlertDetail) : NotificationAlertsViewActions()
    class EditAlert(val alert: NotificationAlertDetail) : NotificationAlertsViewActions()
    object PickSport : NotificationAlertsViewActions()
    class CreateNewAlert(val sportId: SportId) : NotificationAlertsViewActions()
    class ConfirmDeleteAlert(val alert: NotificationAlertDetail) : NotificationAlertsViewActions()
    object UpgradeToPremium : NotificationAlertsViewActions()
}
