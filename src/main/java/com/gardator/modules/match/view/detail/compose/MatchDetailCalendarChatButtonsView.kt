/*
 * Renders a centred row of up to two buttons, calendar and chat, each shown only when its flag in
 * MatchDetailCalendarChatButtonsViewState is true. The view holds no state of its own: each
 * button's lambda passes a MatchDetailCalendarChatButtonsViewAction to the caller's dispatcher, so
 * the caller decides visibility and what a tap does. A preview draws states from a provider and
 * ignores actions.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.gardator.modules.match.view.detail.compose.preview.MatchDetailCalendarChatButtonsPreviewProvider
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16

@Preview
@Composable
fun MatchDetailCalendarChatButtonsViewPreview(
    @PreviewParameter(MatchDetailCalendarChatButtonsPreviewProvider::class) state: MatchDetailCalendarChatButtonsViewState,
) {
    // The empty trailing lambda is the dispatcher, so any action raised in the preview is dropped.
    MatchDetailCalendarChatButtonsView(viewState = state) {
    }
}

@Composable
fun MatchDetailCalendarChatButtonsView(
    viewState: MatchDetailCalendarChatButtonsViewState,
    dispatcher: (MatchDetailCalendarChatButtonsViewAction) -> Unit
) {
    // The outer full-width row centres the inner row horizontally, so one or two buttons sit in
    // the middle.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The space16 gap is only placed between buttons, so a lone button gets none, and with
        // both flags false the row is empty.
        Row(
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.Top
        ) {
            if (viewState.isCalendarVisible) {
                // Each button is kept at least 128 dp wide, even with a short label.
                GardatorButton(
                    modifier = Modifier.widthIn(min = 128.dp),
                    text = stringResource(R.string.general_calendar),
                    style = ButtonStyle.EnergySecondaryS,
                    icon = GardatorIcon.interfaceCalendar24,
                ) {
                    dispatcher(MatchDetailCalendarChatButtonsViewAction.onTapCalendarButton)
                }
            }

            if (viewState.isChatVisible) {
                GardatorButton(
                    modifier = Modifier.widthIn(min = 128.dp),
                    text = stringResource(R.string.match_detail_chat_button),
                    style = ButtonStyle.EnergyPrimaryS,
                    icon = GardatorIcon.actionsMessage24
                ) {
                    dispatcher(MatchDetailCalendarChatButtonsViewAction.onTapChatButton)
                }
            }
        }
    }
}
