/*
 * Renders a gender picker screen in Compose from a LiveData state and sends user choices back as
 * view actions. The fragment hands its state stream and dispatcher to a private composable. That
 * composable draws a navigation bar, one radio button per gender item and a submit button.
 * Selecting an item dispatches selectGender with that item, and the button dispatches done. The
 * selected flag shown comes from the state, so a radio button changes only once new state arrives.
 * The navigation bar's action finishes the hosting activity.
 */
package com.gardator.modules.player_activity.view.gender

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.synedor.compose.components.GardatorRadioButtonView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8

class PlayerActivityGenderPickerFragment :
    ComposeFragment<PlayerActivityGenderPickerViewState, PlayerActivityGenderPickerViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PlayerActivityGenderPickerViewState>,
        dispatcher: (PlayerActivityGenderPickerViewAction) -> Unit
    ) {
        renderGenderPicker(viewState, dispatcher)
    }

}

@Composable
private fun renderGenderPicker(
    data: LiveData<PlayerActivityGenderPickerViewState>,
    dispatch: (PlayerActivityGenderPickerViewAction) -> Unit
) {
    // Null until the LiveData holds a value, so nothing is drawn before the first state arrives.
    val state by data.observeAsState()
    // The cast yields null when the context is not an Activity; the close action then does
    // nothing.
    val activity = (LocalContext.current as? Activity)

    state?.let {
        Column(
            modifier = Modifier.padding(top = space32, bottom = space16),
            verticalArrangement = Arrangement.spacedBy(space32),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.padding(start = space16, end = space16)
            ) {
                navigationBarCustomView(
                    title = stringResource(id = R.string.G0),
                    subtitle = stringResource(id = R.string.F0),
                ) {
                    // Finishing the activity closes the picker without dispatching any action, so
                    // no selection is submitted.
                    activity?.finish()
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Remembering the lambda per dispatcher and item keeps the same onClick instance
                // across recompositions unless either changes.
                it.items.forEach { genderItem ->
                    val dispatchSelectGender = remember(dispatch, genderItem) {
                        {
                            dispatch(PlayerActivityGenderPickerViewAction.selectGender(genderItem))
                        }
                    }
                    GardatorRadioButtonView(
                        title = genderItem.itemName,
                        selected = genderItem.itemSelected,
                        onClick = dispatchSelectGender
                    )
                }
            }

            // Remembered per dispatcher so the button gets a stable click handler.
            val dispatchSubmit = remember(dispatch) { { dispatch(PlayerActivityGenderPickerViewAction.done) } }

            GardatorButton(
                text = stringResource(id = com.synedor.R.string.k),
                style = ButtonStyle.NavyPrimary,
                modifier = Modifier
                    .padding(start = space8, end = space8)
                    .fillMaxWidth(),
                onClick = dispatchSubmit
            )
        }
    }
}
