/*
 * Shows the notification alerts screen from a LiveData view state and sends user actions back as
 * NotificationAlertsViewActions. PriorityAlertsView observes the state inside a navigation bar. It
 * shows a loading view until a Loaded state arrives, then renderAlertsList draws the button, the
 * optional premium banner and the list. Each time the OnResume block runs, LoadAlerts is sent
 * through the base class, which is what moves the state on to Loaded. Closing the bar finishes the
 * hosting activity.
 */
package com.gardator.modules.notification.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.notification.R
import com.gardator.modules.notification.model.NotificationAlertDetail
import com.gardator.modules.notification.model.NotificationAlertsViewActions
import com.gardator.modules.notification.model.NotificationAlertsViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.alerts.GardatorPremiumBannerView
import com.synedor.compose.theme.space16
import com.synedor.utils.OnResume

class NotificationAlertsFragment :
    ComposeFragment<NotificationAlertsViewState, NotificationAlertsViewActions>() {

    /**
     * This goes through the base class's dispatchAction, not the dispatcher lambda handed to
     * setupContent, so it can be called outside the composable tree.
     */
    private fun requestAlertsLoad() {
        dispatchAction(NotificationAlertsViewActions.LoadAlerts)
    }

    @Composable
    override fun setupContent(
        viewState: LiveData<NotificationAlertsViewState>,
        dispatcher: (NotificationAlertsViewActions) -> Unit
    ) {
        PriorityAlertsView(viewState, dispatcher)
        // The load request sits in the OnResume block rather than running directly, so composing
        // the screen on its own does not send LoadAlerts.
        OnResume {
            requestAlertsLoad()
        }
    }

    /**
     * Main column container for the screen
     */
    @Composable
    fun renderAlertsList(
        isPremium: Boolean,
        isCreateAlertEnabled: Boolean,
        items: List<NotificationAlertDetail>,
        dispatcher: (NotificationAlertsViewActions) -> Unit,
    ) {
        val commonPadding = space16
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer gives a space16 gap above the button, since the column itself has no top
            // padding.
            Spacer(modifier = Modifier.height(commonPadding))
            PickSportButton(
                isCreateAlertEnabled,
                dispatcher
            )
            // Only non-premium users see the banner, and tapping it sends UpgradeToPremium through
            // the same dispatcher the rest of the screen uses.
            if (!isPremium) {
                val titleKey = R.string.x0
                val descriptionKey = R.string.w0
                GardatorPremiumBannerView(
                    title = stringResource(titleKey),
                    description = stringResource(descriptionKey),
                    onClick = { dispatchUpgradeToPremium(dispatcher) })
            }
            // The list always comes last, under the button and the optional banner, and gets items
            // unchanged, so an empty list is left to AlertsListView to handle.
            AlertsListView(
                items = items,
                dispatcher = dispatcher
            )
        }
    }

    private fun dispatchUpgradeToPremium(dispatcher: (NotificationAlertsViewActions) -> Unit) {
        dispatcher(NotificationAlertsViewActions.UpgradeToPremium)
    }

    private fun finishActivity() {
        // When the fragment is not attached, activity is null and nothing happens.
        activity?.finish()
    }

    @Composable
    fun PriorityAlertsView(
        viewState: LiveData<NotificationAlertsViewState>,
        dispatcher: (NotificationAlertsViewActions) -> Unit
    ) {
        // observeAsState with no initial value yields null until the LiveData first emits, which
        // is why the when below has a null branch.
        val state = viewState.observeAsState()
        GardatorNavigationBar(
            titleText = stringResource(id = R.string.s),
            navOnClose = { finishActivity() },
            hasBorder = true,
            content = {
                when (val value = state.value) {
                    is NotificationAlertsViewState.Initial -> LoadingNotificationsView()
                    is NotificationAlertsViewState.Loading -> LoadingNotificationsView()
                    is NotificationAlertsViewState.Loaded -> renderAlertsList(
                        value.isPremium,
                        value.isCreateAlertEnabled,
                        value.items,
                        dispatcher
                    )

                    // Null, Initial and Loading all show the same loading view, so only Loaded
                    // ever shows content.
                    null -> LoadingNotificationsView()
                }
            }
        )
    }
}
