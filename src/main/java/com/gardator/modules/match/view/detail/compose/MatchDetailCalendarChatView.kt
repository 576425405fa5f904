/*
 * Renders the calendar and chat action buttons from a LiveData status and turns taps into actions
 * sent through the dispatcher. The status picks one of three layouts: nothing, an empty card
 * placeholder of fixed height, or a centered row of up to two buttons. Once a state exists, the
 * view also registers OnStart and OnStop handlers that dispatch subscribe and unsubscribe.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun MatchDetailCalendarChatView(
    viewState: LiveData<MatchDetailCalendarChatStatus>,
    dispatcher: (MatchDetailCalendarChatViewAction) -> Unit,
) {
    // A new instance is created each time this function recomposes, and both buttons share it for
    // tap feedback.
    val behavior = HapticFeedbackBehavior()
    // Nothing is shown and no lifecycle subscription is made until a state is available
    val state = viewState.observeAsState().value ?: return
    when (state) {
        is MatchDetailCalendarChatStatus.notShown -> Unit
        is MatchDetailCalendarChatStatus.notInitialized -> {
            // Placeholder, 60dp tall and full width, shown while the status is notInitialized; its
            // content lambda is empty.
            card(
                modifier = Modifier.height(60.dp).fillMaxWidth(),
                ) {

            }
        }
        is MatchDetailCalendarChatStatus.initialized -> {
            // The Box spans the full width so that the row, sized to its buttons, sits centered
            // horizontally.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The 16 spacing goes only between children, so one visible button gets no gap,
                // and with both flags false the row is empty.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space16),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The two flags are independent; when both are true, the calendar button comes
                    // before the chat button.
                    if (state.isCalendarVisible) {
                        GardatorButton(
                            text = stringResource(R.string.F0),
                            style = ButtonStyle.EnergySecondaryS,
                            icon = GardatorIcon.interfaceCalendar24,
                            onClick = { behavior.performLongPressFeedback()
                                dispatcher(MatchDetailCalendarChatViewAction.onTapCalendarButton) }
                        )
                    }
                    if (state.isChatVisible) {
                        // This button uses the primary style, while the calendar button uses the
                        // secondary style.
                        GardatorButton(
                            text = stringResource(R.string.x2),
                            style = ButtonStyle.EnergyPrimaryS,
                            icon = GardatorIcon.actionsMessage24,
                            onClick = {  behavior.performLongPressFeedback()
                                dispatcher(MatchDetailCalendarChatViewAction.onTapChatButton) }
                        )
                    }
                }
            }
        }
    }
    // These handlers are also registered for notShown, because the when block above has no early
    // return.
    OnStart { dispatcher(MatchDetailCalendarChatViewAction.subscribe) }
    // Pairs with the subscribe action above and is dispatched from the OnStop handler.
    OnStop { dispatcher(MatchDetailCalendarChatViewAction.unsubscribe) }
}
