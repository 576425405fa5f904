/*
 * Shows a coach's availability so the user can pick a day, then a time slot, then go to checkout.
 * SearchAvailabilityView reads a CoachAvailabilityViewState and sends every tap to dispatch as a
 * CoachAvailabilityAction instead of changing anything itself. Two private extensions turn the
 * state into day selector items and time slot states. The time grid maps a pressed cell back to
 * its option by title. While state.isLoading is true, every day is disabled and the main button
 * shows as loading.
 */
package com.gardator.modules.academy.view.components.bookPrivateClass

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.bookprivateclass.CoachAvailabilityViewState
import com.gardator.modules.academy.model.bookprivateclass.isSelectedDay
import com.synedor.components.time.GardatorDaySelectorItem
import com.synedor.compose.components.datetime.GardatorComposeDaySelector
import com.synedor.compose.components.datetime.GardatorComposeTimeGrid
import com.synedor.compose.components.datetime.GardatorTimeGridComposeViewItem
import com.synedor.compose.components.datetime.GardatorTimeSlotViewState
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.foundation.composedTextStyle
import java.util.Date

@Composable
internal fun SearchAvailabilityView(
    state: CoachAvailabilityViewState,
    dispatch: (action: CoachAvailabilityAction) -> Unit
) {

    Column(
        modifier = Modifier.padding(vertical = space24),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Column(
            modifier = Modifier.padding(horizontal = space16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.academy_private_class_availability_title),
                style = fontsLocal.current.header.headerM.composedTextStyle()
            )

            Text(
                text = stringResource(R.string.academy_private_class_availability_subtitle),
                style = fontsLocal.current.body.bodyM.composedTextStyle()
            )
        }

        // A tapped day is sent as selectDay with that item's date. The highlight moves only when a
        // new state arrives in which isSelectedDay is true for that date.
        GardatorComposeDaySelector(
            modifier = Modifier.padding(vertical = space4),
            dayItems = state.toDaySelectorItems(),
            onSelect = { dispatch(CoachAvailabilityAction.selectDay(it.date)) }
        )

        // weight(1f) lets the loading area take the height left over by the header, the day
        // selector and the button, so the button stays below the grid.
        loadingView(
            isLoading = state.isLoading,
            modifier = Modifier
                .padding(horizontal = space16)
                .weight(1f),
        ) {
            // The grid reports the chosen option's Date, and that Date is sent as selectClassSlot.
            BookTimeframeGrid(
                options = state.options,
                onTimeframeClicked = { date -> dispatch(CoachAvailabilityAction.selectClassSlot(date)) },
            )
        }

        GardatorLoadingButton(
            modifier = Modifier
                .padding(horizontal = space16),
            text = state.mainButton.title,
            enabled = state.mainButton.enabled,
            isLoading = state.mainButton.loading || state.isLoading,
            onClick = { dispatch(CoachAvailabilityAction.checkout) }
        )
    }
}

@Composable
private fun BookTimeframeGrid(
    options: List<CoachAvailabilityViewState.BookTimeframeOption>,
    onTimeframeClicked: ((availability: Date) -> Unit)? = null,
) {

    // Grid cells carry only their title, so a press is matched back to the first option with an
    // equal title. If two options share a title, only the first can be chosen. If no option
    // matches, nothing is sent.
    GardatorComposeTimeGrid(
        times = options.map { GardatorTimeGridComposeViewItem(it.title, it.toTimeSlotState(), null) },
        columns = 5,
        onItemPressed = { selectedTime ->
            options.firstOrNull {
                it.title == selectedTime.time
            }?.also { option ->
                onTimeframeClicked?.invoke(option.date)
            }
        }
    )
}

/**
 * An available option shows as selected or unselected by its isSelected flag. An unavailable
 * option always shows as disabled, so it can never appear selected.
 */
private fun CoachAvailabilityViewState.BookTimeframeOption.toTimeSlotState(): GardatorTimeSlotViewState {

    return when (status) {
        is CoachAvailabilityViewState.BookTimeframeOption.Status.available -> {
            if (status.isSelected) GardatorTimeSlotViewState.selected else GardatorTimeSlotViewState.unselected
        }

        is CoachAvailabilityViewState.BookTimeframeOption.Status.unavailable -> {
            GardatorTimeSlotViewState.disabled
        }
    }
}

// Days can't be picked while availability is loading
private fun CoachAvailabilityViewState.toDaySelectorItems() = days.map {

    // Each item's onSelect is null, so day taps are handled only by the selector's onSelect in
    // SearchAvailabilityView. For example, a day with isAvailable true during loading gets enabled
    // false.
    GardatorDaySelectorItem(
        date = it.date,
        enabled = it.isAvailable && !isLoading,
        timeZone = timeZone,
        selected = isSelectedDay(it.date),
        onSelect = null
    )
}
