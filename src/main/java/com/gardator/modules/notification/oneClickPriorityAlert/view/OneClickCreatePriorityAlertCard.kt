/*
 * Draws the priority alert card in Compose from a LiveData view state and turns taps into view
 * actions through the given dispatcher. The card shows an icon, title and description beside a
 * switch, plus a link whose text and action depend on the toggle and on whether an alert has been
 * created. The switch and the link never change the state themselves. They only dispatch actions,
 * and the card redraws when the observed state changes.
 */
package com.gardator.modules.notification.oneClickPriorityAlert.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.EditClicked
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.ManageAlertsClicked
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction.ToggleChanged
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewState
import com.gardator.modules.notification.view.components.ClickableLinkText
import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.Styles
import com.synedor.compose.theme.switchColors

@Composable
fun OneClickCreatePriorityAlertCard(
    observableViewState: LiveData<OneClickCreatePriorityAlertViewState>,
    dispatcher: (OneClickCreatePriorityAlertViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData holds a value; the let below then draws
    // nothing.
    val viewState by observableViewState.observeAsState()

    viewState?.let {
        // Read once and reused as the switch's accessibility description.
        val title = stringResource(id = com.gardator.modules.notification.R.string.priority_alert_card_title)
        // The clip and the border use the same rounded shape, so the white background and the
        // outline share corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(space12))
                .border(
                    width = 1.dp,
                    color = Color.Gardator.border2,
                    shape = RoundedCornerShape(space12)
                )
                .background(color = Color.White)
                .padding(start = space16, top = space12, end = space12, bottom = space12)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column whatever width the switch leaves, so long text
                // wraps instead of pushing the switch out of the row.
                Column(
                    modifier = Modifier.weight(1.0f),
                    verticalArrangement = Arrangement.spacedBy(space12),
                    horizontalAlignment = Alignment.Start
                ) {
                    val iconModifier = Modifier.size(32.dp)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(space8),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            modifier = iconModifier,
                            painter = painterResource(id = R.drawable.ic_priority_alert),
                            contentDescription = "Priority Alerts icon"
                        )
                        Text(
                            text = title,
                            font = fontsLocal.current.header.headerS
                        )
                    }
                    Text(
                        text = stringResource(id = com.gardator.modules.notification.R.string.priority_alert_card_description),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content2
                    )

                    // The link appears while the toggle is off (manage alerts) or once the alert
                    // is created (edit), and a click dispatches the matching action.
                    if (!it.toggleChecked || it.createdPriorityAlert != null) {
                        // The label and the click action follow the same toggle test. On gives the
                        // edit text and EditClicked, and off gives the manage text and
                        // ManageAlertsClicked. With the toggle on and no alert yet, the condition
                        // above hides the link.
                        ClickableLinkText(
                            text = stringResource(
                                if (it.toggleChecked) com.gardator.modules.notification.R.string.priority_alert_card_edit
                                else com.gardator.modules.notification.R.string.priority_alert_card_manage_alerts
                            ),
                            fontToken = fontsLocal.current.bodyLink.bodyLinkM,
                            textEmphasisColorToken = solidColorsLocal.current.semantic.highlight,
                            onClick = { dispatchEditOrManage(it, dispatcher) }
                        )
                    }
                }

                // The checked value comes from the state, so the switch moves only when a new
                // state arrives; a tap dispatches ToggleChanged with the requested value.
                Switch(
                    it.toggleChecked,
                    { z: Boolean -> dispatchToggle(dispatcher, z) },
                    modifier = Modifier.semantics { contentDescription = title },
                    colors = Styles.toggleStyle.switchColors()
                )
            }
        }
    }
}

private val enabledPreviewState = MutableLiveData(
    OneClickCreatePriorityAlertViewState(
        createdPriorityAlert = null,
        toggleChecked = true,
        canShowBanner = true
    )
)

private val disabledPreviewState = MutableLiveData(
    OneClickCreatePriorityAlertViewState(
        createdPriorityAlert = null,
        toggleChecked = false,
        canShowBanner = true
    )
)

/**
 * The toggle alone chooses the action, matching the link label the card picked from the same
 * field.
 */
private fun dispatchEditOrManage(
    it: OneClickCreatePriorityAlertViewState,
    dispatcher: (OneClickCreatePriorityAlertViewAction) -> Unit
) {
    if (it.toggleChecked) {
        dispatcher.invoke(EditClicked)
    } else {
        dispatcher.invoke(ManageAlertsClicked)
    }
}

/**
 * Wraps the switch's requested value in ToggleChanged without comparing it to the current state.
 */
private fun dispatchToggle(
    dispatcher: (OneClickCreatePriorityAlertViewAction) -> Unit,
    z: Boolean
) {
    dispatcher.invoke(ToggleChanged(z))
}
