/*
 * Updates the coach availability state through copies of the loading flag, the chosen day and the
 * chosen slot; selecting a slot also enables the main button and puts the slot's price in its
 * title.
 */
package com.gardator.modules.academy.model.bookprivateclass

import com.gardator.modules.academy.R
import com.synedor.utils.Context
import java.util.Date

internal fun CoachAvailabilityViewState.setLoading(loading: Boolean) = copy(isLoading = loading)

internal fun CoachAvailabilityViewState.setSelectedDay(day: Date) =
    copy(selectedDay = day)

internal fun CoachAvailabilityViewState.selectOption(slot: Date): CoachAvailabilityViewState {
    // A slot date that matches no option leaves the state unchanged, button included.
    val toSelect = options.firstOrNull { it.date == slot }
        ?: return this
    // Only available options are rebuilt, so the matching one becomes selected and every other
    // available one is cleared; unavailable options keep their object.
    val newOptions: List<CoachAvailabilityViewState.BookTimeframeOption> = options.map { current ->
        when (val currentStatus = current.status) {
            is CoachAvailabilityViewState.BookTimeframeOption.Status.available -> {
                current.copy(
                    status = CoachAvailabilityViewState.BookTimeframeOption.Status.available(
                        isSelected = current.date == slot,
                        price = currentStatus.price
                    )
                )
            }
            CoachAvailabilityViewState.BookTimeframeOption.Status.unavailable -> {
                current
            }
        }
    }
    return this.copy(
        options = newOptions,
        mainButton = mainButton.copy(
            enabled = true,
            title = Context.getFormattedString(
                R.string.coach_availability_button_title_with_price,
                toSelect.price.orEmpty()
            )
        ),
    )
}

private val CoachAvailabilityViewState.BookTimeframeOption.price: String?
    get() = when (val currentStatus: CoachAvailabilityViewState.BookTimeframeOption.Status = status) {
        is CoachAvailabilityViewState.BookTimeframeOption.Status.available -> {
            currentStatus.price
        }
        CoachAvailabilityViewState.BookTimeframeOption.Status.unavailable -> {
            null
        }
    }

/**
 * Date equality compares exact milliseconds, and a null selectedDay never matches.
 */
internal fun CoachAvailabilityViewState.isSelectedDay(day: Date): Boolean = day == selectedDay
