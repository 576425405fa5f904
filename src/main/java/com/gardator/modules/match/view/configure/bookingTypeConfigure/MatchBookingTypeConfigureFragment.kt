/*
 * Hosts a screen where a match's booking type is chosen between competitive and friendly. Data
 * moves one way: the view state arrives as LiveData and decides which controls show and whether
 * they are enabled. Every user interaction becomes a MatchBookingTypeConfigureViewAction handed to
 * the dispatcher. Owners see a booking status alert, non-owners see a chat card, and the confirm
 * button exists only while the state is editable.
 */
package com.gardator.modules.match.view.configure.bookingTypeConfigure

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewAction
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.utils.OnResume
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureBookingStatus
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.foundation.toTextStyle

class MatchBookingTypeConfigureFragment : ComposeFragment<MatchBookingTypeConfigureViewState, MatchBookingTypeConfigureViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<MatchBookingTypeConfigureViewState>,
        dispatcher: (MatchBookingTypeConfigureViewAction) -> Unit,
    ) {
        GardatorNavigationBar(
            navigationBarType = NavigationBarType.back,
            titleText = stringResource(R.string.k),
            navOnClose = { activity?.finish() },
        ) {
            BookingTypeConfigureContent(
                viewState = viewState,
                dispatch = dispatcher
            )
        }

        // This is the only place onAppear is dispatched. It is wrapped in OnResume rather than
        // called in the composable body, which would run again on every recomposition.
        OnResume {
            dispatcher(MatchBookingTypeConfigureViewAction.onAppear)
        }
    }
}

@Composable
fun BookingTypeConfigureContent(
    modifier: Modifier = Modifier,
    viewState: LiveData<MatchBookingTypeConfigureViewState>,
    dispatch: (action: MatchBookingTypeConfigureViewAction) -> Unit,
    padding: Dp = space16
) {
    // Until the LiveData holds a value, observeAsState yields null and the function returns early,
    // so nothing below is drawn before the first state arrives.
    val state = viewState.observeAsState().value ?: return

    Box() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val title = stringResource(R.string.j)
            val colorTokens = solidColorsLocal.current
            val titleStyle = fontsLocal.current.header.headerM.toTextStyle(colorTokens.content.content1)
            Text(
                title,
                modifier = modifier.padding(padding),
                style = titleStyle
            )

            // Only the owner sees this alert, and its text follows bookingEditableStatus through
            // bookingStatusDescriptionRes. Non-owners get the chat card further down instead,
            // because that block tests the opposite condition.
            if (state.isOwner) {
                GardatorAlert(
                    modifier = modifier.padding(horizontal = padding).padding(bottom = padding),
                    text = stringResource(state.bookingEditableStatus.bookingStatusDescriptionRes()),
                    type = GardatorAlertType.info
                )
            }

            // Both options read the same isEditable flag, so they are enabled or disabled
            // together. Each option is selected only when competitionTypeSelected equals its own
            // type, so the state alone decides the selection and a click only dispatches
            // onTypeChange.
            MatchBookingTypeCompetitionModeView(
                modifier,
                isDisabled = !state.isEditable,
                isSelected = state.competitionTypeSelected == MatchCompetitionType.competitive,
                competitionType = MatchCompetitionType.competitive,
                padding.value,
                onSelect = remember(dispatch) {
                    {
                        dispatch(
                            MatchBookingTypeConfigureViewAction.onTypeChange(
                                MatchCompetitionType.competitive
                            )
                        )
                    }
                }
            )
            MatchBookingTypeCompetitionModeView(
                modifier,
                isDisabled = !state.isEditable,
                isSelected = state.competitionTypeSelected == MatchCompetitionType.friendly,
                competitionType = MatchCompetitionType.friendly,
                padding.value,
                onSelect = remember(dispatch) {
                    {
                        dispatch(
                            MatchBookingTypeConfigureViewAction.onTypeChange(
                                MatchCompetitionType.friendly
                            )
                        )
                    }
                }
            )

            if (!state.isOwner) {
                MatchBookingTypeConfigureChatCardView(
                    modifier = modifier.padding(padding),
                    state.ownerName,
                    onTap = remember(dispatch) { { dispatch(MatchBookingTypeConfigureViewAction.onOpenChat) } }
                )
            }

            // The weighted Spacer takes any leftover height the Column is given, which pushes the
            // footer toward the bottom.
            Spacer(modifier = modifier.weight(1f))

            // Read-only states drop the confirm button entirely rather than showing it disabled,
            // so onConfirm can only be dispatched while isEditable is true.
            if (state.isEditable) {
                MatchBookingTypeConfigureFooterView(
                    modifier = modifier.padding(padding),
                    isLoading = state.isLoading,
                    onSubmit = remember(dispatch) { { dispatch(MatchBookingTypeConfigureViewAction.onConfirm) } }
                )
            }
        }
    }
}

@StringRes
private fun MatchBookingTypeConfigureBookingStatus.bookingStatusDescriptionRes(): Int {
    // The when has no else branch, so adding a booking status stops this from compiling until the
    // new status is given a string.
    return when (this) {
        MatchBookingTypeConfigureBookingStatus.Pending -> R.string.A0
        MatchBookingTypeConfigureBookingStatus.Cancelled -> R.string.I8
        MatchBookingTypeConfigureBookingStatus.Played -> R.string.J8
        MatchBookingTypeConfigureBookingStatus.Started -> R.string.H8
    }
}
