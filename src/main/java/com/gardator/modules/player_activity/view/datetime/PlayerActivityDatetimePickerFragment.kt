/*
 * Draws a Compose screen for choosing a start and end date-time, and turns each pick into a view
 * action. The fragment passes the observed view state and the dispatcher to datePicker. That
 * function shows a date chip and an hour-and-minute chip for each end of the range. Each chip pick
 * goes through onStartDateChanged or onEndDateChanged, and both of them send the whole range in
 * one changeDates action, taking the unchanged end from the current state. The screen redraws
 * whenever the LiveData emits a new state, and the done button sends a separate done action that
 * carries no data.
 */
package com.gardator.modules.player_activity.view.datetime

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.player_activity.R
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.DateTimePickerChip
import com.synedor.compose.components.chip.DateTimePickerComponent
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import java.util.Date

/**
 * Holds no logic of its own: it hands the state stream and dispatcher it is given to datePicker,
 * where all drawing and action building happen.
 */
internal class PlayerActivityDatetimePickerFragment : ComposeFragment<PlayerActivityDatetimePickerViewState, PlayerActivityDatetimePickerViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PlayerActivityDatetimePickerViewState>,
        dispatcher: (PlayerActivityDatetimePickerViewAction) -> Unit
    ) {
        datePicker(viewState, dispatcher)
    }

}

/**
 * Recomposes on each LiveData emission, so every chip callback builds its action from the
 * viewState of the composition that created it.
 */
@Composable
private fun datePicker(
    data: LiveData<PlayerActivityDatetimePickerViewState>,
    dispatch: (PlayerActivityDatetimePickerViewAction) -> Unit
) {
    // With no initial value given, observeAsState yields null until the LiveData holds a value, so
    // the first frame can see no state.
    val state by data.observeAsState()
    // The hosting context may not be an Activity; then the safe cast gives null and the back
    // callback does nothing.
    val activity = LocalContext.current as? Activity
    // Returning here draws nothing until a first state arrives, so everything below can treat
    // viewState as non-null.
    val viewState = state ?: return
    // The ranges are computed again only when the observed state changes by equality, not on every
    // recomposition. Each range is shared by the date chip and the time chip for the same end.
    val startDatePickerRange = remember(state) { viewState.startingRange() }
    val endDatePickerRange = remember(state) { viewState.endingRange() }
    Column(
        modifier = Modifier
            .padding(
                start = space16,
                top = space32,
                end = space16,
                bottom = space16
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space24),
        horizontalAlignment = Alignment.Start
    ) {
        navigationBarCustomView(
            title = stringResource(id = R.string.N),
            subtitle = stringResource(id = R.string.M),
            callback = { activity?.finish() }
        )

        // The left column holds the date chips and the right column holds the hour-and-minute
        // chips. In each column the start chip comes first and the end chip second.
        Row(
            horizontalArrangement = Arrangement.spacedBy(space32)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(space12)
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(space12),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.K),
                        font = fontsLocal.current.body.bodyM
                    )
                    DateTimePickerChip(
                        date = viewState.startDate,
                        component = DateTimePickerComponent.date,
                        range = startDatePickerRange,
                        onDateSelected = { date ->
                            onStartDateChanged(
                                dispatch,
                                viewState,
                                date
                            )
                        }
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(space12),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.I),
                        font = fontsLocal.current.body.bodyM
                    )
                    DateTimePickerChip(
                        date = viewState.endDate,
                        component = DateTimePickerComponent.date,
                        range = endDatePickerRange,
                        onDateSelected = { date ->
                            onEndDateChanged(
                                dispatch,
                                viewState,
                                date
                            )
                        }
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(space12)
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(space12),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.L),
                        font = fontsLocal.current.body.bodyM
                    )
                    // This time chip edits the same startDate as the start date chip on the left,
                    // so the Date it returns replaces the whole start value through the same
                    // handler.
                    DateTimePickerChip(
                        date = viewState.startDate,
                        component = DateTimePickerComponent.hourAndMinute,
                        range = startDatePickerRange,
                        onDateSelected = { date ->
                            onStartDateChanged(
                                dispatch,
                                viewState,
                                date
                            )
                        }
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(space12),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.J),
                        font = fontsLocal.current.body.bodyM
                    )
                    // Like the start time chip, it shares endDate and endDatePickerRange with the
                    // end date chip, so either chip can change the end value.
                    DateTimePickerChip(
                        date = viewState.endDate,
                        component = DateTimePickerComponent.hourAndMinute,
                        range = endDatePickerRange,
                        onDateSelected = { date ->
                            onEndDateChanged(
                                dispatch,
                                viewState,
                                date
                            )
                        }
                    )
                }
            }
        }
        // Done sends no dates; the chosen dates reach the state only through the changeDates
        // actions dispatched earlier.
        GardatorButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = com.synedor.R.string.k),
            style = ButtonStyle.NavyPrimary
        ) {
            onDoneClicked(dispatch)
        }
    }
}

/**
 * Pairs the picked start with the end date of the current state, so a single action always carries
 * a full range. For example, picking 10:00 while the end is 12:00 sends changeDates(start = 10:00,
 * end = 12:00). Nothing here checks whether start is before end.
 */
private fun onStartDateChanged(
    dispatch: (PlayerActivityDatetimePickerViewAction) -> Unit,
    viewState: PlayerActivityDatetimePickerViewState,
    date: Date
) {
    dispatch(
        PlayerActivityDatetimePickerViewAction.changeDates(
            startDate = date,
            endDate = viewState.endDate
        )
    )
}

/**
 * Mirrors onStartDateChanged: it keeps the current start date and replaces only the end with the
 * picked date.
 */
private fun onEndDateChanged(
    dispatch: (PlayerActivityDatetimePickerViewAction) -> Unit,
    viewState: PlayerActivityDatetimePickerViewState,
    date: Date
) {
    dispatch(
        PlayerActivityDatetimePickerViewAction.changeDates(
            startDate = viewState.startDate,
            endDate = date,
        )
    )
}

/**
 * Sends the done action as a plain object, with no payload and no check on the dates chosen.
 */
private fun onDoneClicked(dispatch: (PlayerActivityDatetimePickerViewAction) -> Unit) {
    dispatch(PlayerActivityDatetimePickerViewAction.done)
}
