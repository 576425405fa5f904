/*
 * Renders a scrolling list of alert cards and a separate add button. Each card callback and the
 * button press become a NotificationAlertsViewActions value handed to the caller's dispatcher:
 * cards edit, delete or toggle an alert, and the button asks to pick a sport. No state is kept
 * here. The list and the enabled flag come from the caller, and the dispatcher is the only way
 * anything leaves.
 */
package com.gardator.modules.notification.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.notification.R
import com.gardator.modules.notification.model.NotificationAlertDetail
import com.gardator.modules.notification.model.NotificationAlertsViewActions
import com.gardator.modules.notification.view.components.AlertCard
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16

@Composable
fun AlertsListView(
    items: List<NotificationAlertDetail>,
    dispatcher: (NotificationAlertsViewActions) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.padding(
            top = space16,
            bottom = space16,
        ),
        verticalArrangement = Arrangement.spacedBy(space12),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        addAlertItems(items, dispatcher)
    }
}

private fun LazyListScope.addAlertItems(
    items: List<NotificationAlertDetail>,
    dispatcher: (NotificationAlertsViewActions) -> Unit,
) {
    // Each card's callbacks are remembered with dispatcher as the key. While the same dispatcher
    // instance is passed, AlertCard gets the same lambda instances across recompositions. A new
    // dispatcher rebuilds all three.
    items(items) { alert ->
        val pick = remember(dispatcher) {
            { item: NotificationAlertDetail ->
                dispatcher(NotificationAlertsViewActions.EditAlert(item))
            }
        }

        val delete = remember(dispatcher) {
            { item: NotificationAlertDetail ->
                dispatcher(NotificationAlertsViewActions.DeleteAlert(item))
            }
        }

        // The Boolean from the card is ignored because ToggleAlert carries only the alert, so the
        // new on/off value is not forwarded.
        val toggle = remember(dispatcher) {
            { item: NotificationAlertDetail, _: Boolean ->
                dispatcher(NotificationAlertsViewActions.ToggleAlert(item))
            }
        }

        AlertCard(
            element = alert,
            pick = pick,
            delete = delete,
            toggle = toggle,
        )
    }
}

@Composable
fun PickSportButton(
    enabled: Boolean,
    dispatcher: (NotificationAlertsViewActions) -> Unit,
) {
    // Remembered with dispatcher as the key, as with the card callbacks, so onClick stays the same
    // instance between recompositions.
    val pick = remember(dispatcher) {
        { dispatcher(NotificationAlertsViewActions.PickSport) }
    }

    // enabled is passed straight through, so the caller alone decides when adding is allowed.
    GardatorButton(
        text = stringResource(R.string.p),
        style = ButtonStyle.EnergyPrimaryXS,
        icon = GardatorIcon.navigationAdd16,
        enabled = enabled,
        onClick = pick
    )
}
