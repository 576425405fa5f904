/*
 * Compose UI for choosing the number of players, made of a navigation bar that closes the hosting
 * activity, a numeric input field and a confirm button. State arrives as LiveData and is read
 * through observeAsState. Each edit is sent back as a numPlayersChanged action holding the raw
 * string, and the button sends done. The button's enabled flag comes straight from the state's
 * isDone, so deciding when the count is acceptable happens wherever those actions are reduced, not
 * in this UI.
 */
package com.gardator.modules.player_activity.view.players

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.player_activity.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.validators.MinMaxValidator

@Composable
internal fun NumPlayersPicker(
    data: LiveData<PlayerActivityNumPlayersPickerViewState>,
    dispatch: (PlayerActivityNumPlayersPickerViewAction) -> Unit
) {
    PickerContent(data, dispatch)
}

@Composable
private fun PickerContent(
    data: LiveData<PlayerActivityNumPlayersPickerViewState>,
    dispatch: (PlayerActivityNumPlayersPickerViewAction) -> Unit
) {
    // This is a safe cast: if the composition is not hosted by an Activity, currentContext is null
    // and the close action does nothing.
    val currentContext = LocalContext.current as? Activity
    // Nothing is drawn until the LiveData has emitted a state; a null value returns early.
    val state = data.observeAsState().value ?: return

    Column(
        modifier = Modifier.padding(start = space16, top = space32, end = space16, bottom = space16),
        verticalArrangement = Arrangement.spacedBy(space32),
        horizontalAlignment = Alignment.CenterHorizontally) {

        navigationBarCustomView(
            title = stringResource(R.string.P0),
            subtitle = stringResource(R.string.N0)) {
            finishActivity(currentContext)
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            InputField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.P0),
                text = state.numPlayers,
                onValueChange = { dispatchNumPlayersChanged(dispatch, it) },
                inputFieldConfig = InputFieldConfig(InputFieldSize.inputFieldM, InputFieldType.placeholder(stringResource(R.string.O0)), InputType.number),
                validators = listOf(MinMaxValidator(minValue = 1f)),
                imeAction = ImeAction.Done
            )
        }
        // The button is enabled only while the state reports isDone, and tapping it dispatches the
        // done action.
        GardatorButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(53.dp),
            text = stringResource(com.synedor.R.string.k),
            style = ButtonStyle.NavyPrimary,
            enabled = state.isDone,
            onClick = { dispatchDone(dispatch) }
        )
    }
}

private fun finishActivity(context: Activity?) {
    context?.finish()
}

private fun dispatchNumPlayersChanged(
    dispatch: (PlayerActivityNumPlayersPickerViewAction) -> Unit,
    value: String) = dispatch(PlayerActivityNumPlayersPickerViewAction.numPlayersChanged(value))

private fun dispatchDone(
    dispatch: (PlayerActivityNumPlayersPickerViewAction) -> Unit) = dispatch(PlayerActivityNumPlayersPickerViewAction.done)
