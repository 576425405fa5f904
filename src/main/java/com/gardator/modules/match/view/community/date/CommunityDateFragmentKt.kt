/*
 * Renders a form for picking a day, a time of day and a duration, and turns each user interaction
 * into a CommunityDateViewAction sent through the dispatcher. The screen keeps no state of its
 * own. Every value shown comes from the latest CommunityDateViewState, so a choice appears only
 * after whatever handles the action publishes a new state. Both date pickers read the same
 * dateSelected value, write back through the same dateSelected action and share one dateRange.
 */
package com.gardator.modules.match.view.community.date

import com.gardator.modules.match.model.CommunityMatchDuration
import com.synedor.compose.theme.ButtonStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.synedor.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.DateTimePickerChip
import com.synedor.compose.components.chip.DateTimePickerComponent
import com.synedor.compose.components.chip.HorizontalChipPicker
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32

@Composable
fun CommunityDateScreen(
    viewState: LiveData<CommunityDateViewState>,
    dispatcher: (CommunityDateViewAction) -> Unit,
) {
    // observeAsState yields null while the LiveData holds no value. Returning here draws nothing
    // until the first state arrives, and recomposition then shows the full form.
    val state = viewState.observeAsState().value ?: return
    Column(
        verticalArrangement = Arrangement.spacedBy(space24),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(space16)
            .fillMaxWidth()
            .background(colorResource(R.color.K))
    ) {
        // The header's callback sends dismiss, and nothing else on this screen does.
        navigationBarCustomView(
            title = stringResource(com.gardator.modules.match.R.string.I),
            subtitle = stringResource(com.gardator.modules.match.R.string.H),
            iconRes = R.drawable.C4,
            callback = { dispatcher(CommunityDateViewAction.dismiss) }
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(space12),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(com.gardator.modules.match.R.string.G),
                font = fontsLocal.current.bodyLink.bodyLinkM,
            )
            // Picking a day sends the whole new Date. The range passed here is the same
            // state.dateRange that the time chip below also receives.
            DateTimePickerChip(
                date = state.dateSelected,
                component = DateTimePickerComponent.date,
                range = state.dateRange,
                onDateSelected = { dispatcher(CommunityDateViewAction.dateSelected(it)) },
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(space12),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(com.gardator.modules.match.R.string.p0),
                font = fontsLocal.current.bodyLink.bodyLinkM,
            )
            // Edits the time of the same dateSelected the day chip uses, so each pick replaces one
            // shared Date. An invalid time sends showError with a string resource id rather than
            // text, so the handler decides how to show it.
            DateTimePickerChip(
                date = state.dateSelected,
                component = DateTimePickerComponent.hourAndMinute,
                range = state.dateRange,
                onDateSelected = { dispatcher(CommunityDateViewAction.dateSelected(it)) },
                onInvalidTime = {
                    dispatcher(CommunityDateViewAction.showError(com.gardator.modules.match.R.string.K))
                }
            )
        }

        Column(
            modifier = Modifier.padding(bottom = space32),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(com.gardator.modules.match.R.string.a0),
                font = fontsLocal.current.bodyLink.bodyLinkM,
            )
            // onSelected hands back an untyped item. The cast holds only while durationsAvailable
            // contains nothing but CommunityMatchDuration values; any other element makes it throw
            // ClassCastException.
            HorizontalChipPicker(
                elements = state.durationsAvailable,
                selectedItem = state.durationTimeSelected,
                onSelected = { dispatcher(CommunityDateViewAction.durationSelected(it as CommunityMatchDuration)) }
            )
        }

        // Only sends done; nothing on this screen checks the chosen values before sending.
        GardatorButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(com.gardator.modules.match.R.string.w),
            style = ButtonStyle.EnergyPrimary,
            onClick = { dispatcher(CommunityDateViewAction.done) }
        )
    }
}
