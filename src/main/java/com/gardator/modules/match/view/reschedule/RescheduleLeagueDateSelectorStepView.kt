/*
 * Renders the date-and-time step for rescheduling a league match with Jetpack Compose. It switches
 * on DateSelectorStepStatus between three states: shimmer placeholders, an error alert with a
 * retry button, and the loaded day selector with its time grid. Model day and slot lists are
 * mapped into design-system items with onSelect left null, because taps arrive through the
 * selector's and grid's trailing lambdas. Those lambdas turn each tap into a
 * RescheduleLeagueDateSelectorViewAction passed to dispatch. Apart from scroll and grid positions,
 * everything shown comes from RescheduleLeagueDateSelectorState: the selected day, the slot to
 * scroll to, whether to show the alert and whether sending is enabled.
 */
package com.gardator.modules.match.view.reschedule

import com.synedor.compose.theme.ButtonStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleLeagueDateSelectorState
import com.gardator.modules.match.model.reschedule.RescheduleLeagueDayItem
import com.gardator.modules.match.model.reschedule.RescheduleLeagueTimeItem
import com.gardator.modules.match.model.reschedule.selectedDay
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.datetime.GardatorComposeDaySelector
import com.synedor.compose.components.datetime.GardatorComposeTimeGrid
import com.synedor.compose.components.datetime.GardatorTimeGridComposeViewItem
import com.synedor.compose.components.datetime.GardatorTimeSlotViewState
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.components.time.GardatorDaySelectorItem
import com.synedor.foundation.toTextStyle
import java.util.Date

/**
 * Placeholder layout shaped like the loaded view: a row of three day-header shimmers above two
 * rows of slot shimmers, with the same space32 gap between the two blocks.
 */
@Composable
private fun LoadingContent() {
   Column(
      verticalArrangement = Arrangement.spacedBy(space32)
   ) {
      Row(
         modifier = Modifier.padding(horizontal = space12),
         horizontalArrangement = Arrangement.spacedBy(space12)
      ) {
         HeaderShimmer()
         HeaderShimmer()
         HeaderShimmer()
      }
      Column(
         verticalArrangement = Arrangement.spacedBy(space8)
      ) {
         SlotsShimmer()
         SlotsShimmer()
      }
   }
}

/**
 * Maps each day one-to-one, copying date, time zone, selected and enabled. onSelect is null
 * because day taps are handled by the lambda given to GardatorComposeDaySelector in
 * RescheduleDateSelectorGrid.
 */
private fun List<RescheduleLeagueDayItem>.toDaySelectorItems(): List<GardatorDaySelectorItem> {
   return map {
      GardatorDaySelectorItem(
         date = it.date,
         timeZone = it.timeZone,
         selected = it.selected,
         enabled = it.enabled,
         onSelect = null
      )
   }
}

private fun List<RescheduleLeagueTimeItem>.toTimeGridItems(): List<GardatorTimeGridComposeViewItem> {
   return map {
      GardatorTimeGridComposeViewItem(
         time = it.time,
         state = when {
            it.selected -> GardatorTimeSlotViewState.selected
            it.isUsed -> GardatorTimeSlotViewState.highlighted
            it.enabled -> GardatorTimeSlotViewState.unselected
            else -> GardatorTimeSlotViewState.disabled
         },
         onSelect = null
      )
   }
}

/**
 * Always shows the day selector. It adds the time grid only when a day is chosen and slots has an
 * entry for it. The lookup goes by Date equality, so a selected date missing from the map hides
 * the grid.
 */
@Composable
fun RescheduleDateSelectorGrid(
   days: List<RescheduleLeagueDayItem>,
   slots: Map<Date, List<RescheduleLeagueTimeItem>>,
   date: Date?,
   scrollToElement: RescheduleLeagueTimeItem?,
   modifier: Modifier = Modifier,
   dispatch: (RescheduleLeagueDateSelectorViewAction) -> Unit
) {
   Column(
      modifier = modifier,
      verticalArrangement = Arrangement.spacedBy(space32)
   ) {
      val gridState = rememberLazyGridState()
      // A null date and a date with no key in slots both give null here, and either one hides the
      // grid below.
      val gridElements = if (date != null) slots[date] else null
      val daySelectorItems = days.toDaySelectorItems()
      // The tapped day item's date is sent as selectDate. The view does not change the selection
      // itself; it waits for new state to arrive.
      GardatorComposeDaySelector(dayItems = daySelectorItems) {
         dispatch(
            RescheduleLeagueDateSelectorViewAction.selectDate(it.date)
         )
      }
      if (gridElements != null) {
         GardatorComposeTimeGrid(
            times = gridElements.toTimeGridItems(),
            columns = 5,
            state = gridState
         ) {
            dispatch(
               RescheduleLeagueDateSelectorViewAction.selectSlot(date!!, it.time)
            )
         }
         // Scroll the grid to the requested slot whenever it changes
         LaunchedEffect(scrollToElement) {
            // The effect is keyed on scrollToElement, so it restarts only when the target changes.
            // Picking another day with the same target does not scroll again. A null index,
            // meaning no grid item equals the target, skips the scroll.
            if (scrollToElement != null) {
               val indexToScroll = gridElements.findFirstIndexInList {
                  it == scrollToElement
               }
               indexToScroll?.let {
                  gridState.animateScrollToItem(indexToScroll)
               }
            }
         }
      }
   }
}

/**
 * Whole step screen: a vertically scrolling, padded column with a heading and a description text,
 * then the content for the current status. The nested-scroll interop connection lets this Compose
 * scroll take part in the hosting view's nested scrolling.
 */
@Composable
fun DateSelectorStep(
   selectorStepStatus: DateSelectorStepStatus,
   dispatch: (RescheduleLeagueDateSelectorViewAction) -> Unit
) {
   Column(
      modifier = Modifier
         .padding(horizontal = space16)
         .padding(bottom = space16)
         .fillMaxHeight(1f)
         .nestedScroll(connection = rememberNestedScrollInteropConnection())
         .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.spacedBy(space32),
      horizontalAlignment = Alignment.Start
   ) {
      Column(
         modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp),
         verticalArrangement = Arrangement.spacedBy(space8)
      ) {
         Text(
            text = stringResource(id = R.string.M1),
            style = fontsLocal.current.header.headerS.toTextStyle(
               solidColorsLocal.current.content.content1
            )
         )
         Text(
            text = stringResource(id = R.string.L1),
            style = fontsLocal.current.body.bodyM.toTextStyle(
               solidColorsLocal.current.content.content1
            )
         )
      }
      // The when covers loading, error and loaded. Only loaded carries the availability state.
      // ErrorContent and LoadedContent receive a weight(1f) modifier from this Column's scope;
      // LoadingContent does not.
      when (selectorStepStatus) {
         DateSelectorStepStatus.loading -> LoadingContent()
         DateSelectorStepStatus.error -> ErrorContent(
            modifier = Modifier.weight(1f),
            dispatch = dispatch
         )
         is DateSelectorStepStatus.loaded -> LoadedContent(
            modifier = Modifier.weight(1f),
            availability = selectorStepStatus.availability,
            dispatch = dispatch
         )
      }
   }
}

/**
 * Mimics one day header: two 24x14 dp bars around a 40 dp circle. The circle comes from a corner
 * radius of 20, which is half its 40 dp size.
 */
@Composable
private fun HeaderShimmer() {
   Column(
      verticalArrangement = Arrangement.spacedBy(space8),
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      ShimmerView(
         modifier = Modifier
            .height(14.dp)
            .width(24.dp)
      )
      ShimmerView(
         modifier = Modifier
            .height(40.dp)
            .width(40.dp),
         cornerRadius = 20
      )
      ShimmerView(
         modifier = Modifier
            .height(14.dp)
            .width(24.dp)
      )
   }
}

@Composable
private fun SlotsShimmer() {
   Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(space8)
   ) {
      // Five placeholders, matching the five columns of the loaded time grid. weight(1f) splits
      // the row width evenly among them.
      repeat(5) {
         ShimmerView(
            modifier = Modifier
               .width(62.dp)
               .height(48.dp)
               .weight(1f),
            cornerRadius = 4
         )
      }
   }
}

/**
 * Shows either a warning alert, when showAvailabilityAlert is set, or the date selector grid. The
 * send-proposal button follows in both cases.
 */
@Composable
private fun LoadedContent(
   modifier: Modifier,
   availability: RescheduleLeagueDateSelectorState,
   dispatch: (RescheduleLeagueDateSelectorViewAction) -> Unit
) {
   if (availability.showAvailabilityAlert) {
      GardatorAlert(
         text = stringResource(id = R.string.J1),
         type = GardatorAlertType.warning
      )
   } else {
      // Only this branch gets the weighted modifier; the warning alert is laid out at its natural
      // height.
      RescheduleDateSelectorGrid(
         days = availability.dateItems,
         slots = availability.availabilitySlots,
         date = availability.selectedDay,
         scrollToElement = availability.scrollToElement,
         modifier = modifier,
         dispatch = dispatch
      )
   }
   // The button is emitted into the caller's Column after the alert or grid. Its enabled flag
   // comes straight from enableStartButton, so the view adds no validation of its own.
   GardatorButton(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(id = R.string.K1),
      style = ButtonStyle.NavyPrimary,
      enabled = availability.enableStartButton
   ) {
      dispatch(
         RescheduleLeagueDateSelectorViewAction.sendProposal
      )
   }
}

/**
 * Error state: an error alert with a title inside a column that takes the weighted modifier,
 * followed by a retry button.
 */
@Composable
private fun ErrorContent(
   modifier: Modifier = Modifier,
   dispatch: (RescheduleLeagueDateSelectorViewAction) -> Unit
) {
   Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Top
   ) {
      GardatorAlert(
         text = stringResource(id = R.string.S0),
         title = stringResource(id = R.string.T0),
         type = GardatorAlertType.error
      )
   }
   // Always enabled. Tapping it dispatches tryAgain, so the state holder can reload availability.
   GardatorButton(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(id = R.string.f8),
      style = ButtonStyle.NavyPrimary,
      enabled = true
   ) {
      dispatch(
         RescheduleLeagueDateSelectorViewAction.tryAgain
      )
   }
}
