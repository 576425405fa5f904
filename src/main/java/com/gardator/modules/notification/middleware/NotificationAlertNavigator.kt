/*
 * Turns alert-screen actions into navigation: a sport picker, the creation wizard, the alert
 * summary, a delete confirmation dialog and the paywall. Each screen gets a callback that
 * dispatches a new action back into the same presenter. That is how the flow chains: a picked
 * sport comes back as CreateNewAlert, which opens the wizard. Finishing the wizard or summary
 * dispatches LoadAlerts. The dialog's confirm button dispatches ConfirmDeleteAlert. The class only
 * opens screens and dispatches actions; it never changes view state itself.
 */
package com.gardator.modules.notification.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.notification.R
import com.gardator.modules.notification.coordinator.NotificationIntentProvider
import com.gardator.modules.notification.model.NotificationAlertDetail
import com.gardator.modules.notification.model.NotificationAlertsViewActions
import com.gardator.modules.notification.model.NotificationAlertsViewState
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.presenter.NotificationAlertPresenter
import com.gardator.modules.notification.presenter.NotificationAlertsViewStateResults
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class NotificationAlertNavigator(
    private val intentProvider: NotificationIntentProvider.Internal,
    private val externalIntentProvider: NotificationIntentProvider.External,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<NotificationAlertsViewState, NotificationAlertsViewActions, NotificationAlertsViewStateResults>() {

    /**
     * The picker reports its choice through the callback, which re-enters onAction as
     * CreateNewAlert and so leads straight into openCreateAlert; if the provider gives no intent,
     * nothing is shown.
     */
    private fun pickSport(presenter: NotificationAlertPresenter) {
        val intent = externalIntentProvider.sportSelectionIntent { sportId ->
            presenter.dispatch(NotificationAlertsViewActions.CreateNewAlert(sportId))
        } ?: return
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun openCreateAlert(
        presenter: NotificationAlertPresenter,
        sportId: SportId
    ) {
        val entrypoint = PriorityAlertEntryPointLocation.MyAlertsScreen
        // Finishing the wizard dispatches LoadAlerts, which reloads the list and also makes
        // NotificationEventsMiddleware post its on-appear event again.
        val intent = intentProvider.sportWizardIntent(sportId, entrypoint) {
            presenter.dispatch(NotificationAlertsViewActions.LoadAlerts)
        }
        navigationManager.show(intent)
    }

    private fun editAlert(
        presenter: NotificationAlertPresenter,
        alert: NotificationAlertDetail,
    ) {
        // Only alerts whose data is a PriorityNotificationAlert can be edited; for any other data
        // type the action does nothing.
        val priorityAlert = alert.data as? PriorityNotificationAlert ?: return
        val entrypoint = PriorityAlertEntryPointLocation.MyAlertsScreen
        // The completion callback ignores both of its arguments and only reloads the list.
        val intent = intentProvider.priorityAlertSummaryIntent(
            priorityAlert,
            entrypoint,
            { _, _ ->
                presenter.dispatch(NotificationAlertsViewActions.LoadAlerts)
            },
            null,
        )
        navigationManager.show(intent)
    }

    private fun showDeleteDialog(
        alert: NotificationAlertDetail,
        presenter: NotificationAlertPresenter
    ) {
        // The dialog only asks for confirmation; the positive action dispatches
        // ConfirmDeleteAlert, and cancelling dispatches nothing.
        val intent = DialogIntent().let {
            it.withTitle(Context.getString2(R.string.delete_alert_title))
                .withMessage(Context.getString2(R.string.delete_alert_message))
                .withNegativeAction(Context.getString2(R.string.delete_alert_cancel))
                .withPositiveAction(Context.getString2(R.string.delete_alert_confirm)) {
                    presenter.dispatch(NotificationAlertsViewActions.ConfirmDeleteAlert(alert))
                }
        }
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun upgradeToPremium() {
        // A null paywall intent ends the call without any navigation.
        val premiumIntent = externalIntentProvider.paywallIntent(PaywallFeature.AvailabilityNotification)
            ?: return

        navigationManager.show(premiumIntent)
    }

    override fun onAction(action: NotificationAlertsViewActions, presenter: MVIPresenter<NotificationAlertsViewState, NotificationAlertsViewActions, NotificationAlertsViewStateResults>) {
        // The cast also smart-casts presenter, which the private helpers need in order to
        // dispatch; with any other presenter type, every action is ignored.
        presenter as? NotificationAlertPresenter ?: return

        // LoadAlerts and ConfirmDeleteAlert fall into the no-op branch here; of the code shown,
        // only NotificationEventsMiddleware reacts to them.
        when (action) {
            is NotificationAlertsViewActions.PickSport -> pickSport(presenter)
            is NotificationAlertsViewActions.CreateNewAlert -> openCreateAlert(
                presenter,
                action.sportId
            )

            is NotificationAlertsViewActions.EditAlert -> editAlert(presenter, action.alert)
            is NotificationAlertsViewActions.DeleteAlert -> showDeleteDialog(action.alert, presenter)
            is NotificationAlertsViewActions.UpgradeToPremium -> {
                upgradeToPremium()
            }
            else -> { /* no-op */
            }
        }
    }
}
