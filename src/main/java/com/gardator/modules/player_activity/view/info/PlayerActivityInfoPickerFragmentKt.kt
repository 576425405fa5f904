/*
 * Renders a screen for editing a player activity's name and description, driven by a LiveData view
 * state and reporting every user input through the dispatch callback. The two text fields keep
 * their own local text and send changeName or changeDescription on each edit. The view state
 * supplies the signed character counts shown under each field and whether Done is enabled. Closing
 * the navigation bar finishes the hosting Activity, and onAppear is dispatched once the screen
 * first composes with a view state.
 */
package com.gardator.modules.player_activity.view.info

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.player_activity.R
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.components.textfield.GardatorHintTextField
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle
import com.synedor.utils.Context

@Composable
fun PlayerActivityInfoPickerView(viewStateLiveData: LiveData<PlayerActivityInfoPickerViewState>, dispatch: (PlayerActivityInfoPickerViewAction) -> Unit) {
  // Recomposes on every LiveData emission; the value stays null until the LiveData holds one.
  val viewStateState = viewStateLiveData.observeAsState()

  // Null when the composition's context is not an Activity, in which case the close button does
  // nothing.
  val activity: Activity? = LocalContext.current as? Activity
  // Nothing is drawn until the first view state arrives
  val viewState: PlayerActivityInfoPickerViewState = viewStateState.value ?: return

  // Seeded only once from the first view state; later changes to viewState.name do not overwrite
  // what the user has typed, because remember keeps this state across recompositions.
  var name: String by remember { mutableStateOf(viewStateState.value?.name ?: "") }
  var description: String by remember { mutableStateOf(viewStateState.value?.description ?: "") }

  Column {
    // Closing finishes the Activity directly without dispatching any action to the caller.
    val navigationBarIconButton: GardatorNavigationBarIconButton = GardatorNavigationBarIconButton(GardatorIcon.navigationClose24, action = { activity?.finish() })
    GardatorNavigationBar(
      navigationBarType = NavigationBarType.none,
      titleText = Context.getString2(R.string.player_activity_info_title),
      navigationButton = navigationBarIconButton,
      hasBorder = true
    ) {
      Column(
        modifier = Modifier.padding(start = space16, top = space24, end = space16, bottom = space16),
        verticalArrangement = Arrangement.spacedBy(space24)
      ) {
        // Both field sections sit in a single lazy item, so they always scroll together.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(space24)) {
          item {
            Column {
              Text(stringResource(R.string.player_activity_info_name_title), font = fontsLocal.current.button.buttonS)
              GardatorHintTextField(
                Modifier.padding(top = space16).fillMaxWidth().background(solidColorsLocal.current.background.background2.color),
                name,
                stringResource(R.string.player_activity_info_name_hint),
                { text ->
                  name = text
                  // Local text is set before dispatching so the field shows the keystroke
                  // immediately, whether or not the view state echoes it back.
                  dispatch(PlayerActivityInfoPickerViewAction.changeName(text))
                },
                textStyle = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content1),
                singleLine = false,
                maxLines = 2
              )
              // nameChars is signed, so an over-limit name is shown as a negative count.
              showSignedCount(viewState.nameChars, Modifier.align(Alignment.End).padding(top = space8))
            }
            Column {
              Text(stringResource(R.string.player_activity_info_description_title), font = fontsLocal.current.button.buttonS)
              GardatorHintTextField(
                Modifier.padding(top = space16).fillMaxWidth().height(88.dp).background(solidColorsLocal.current.background.background2.color),
                description,
                stringResource(R.string.player_activity_info_description_hint),
                { text ->
                  description = text
                  dispatch(PlayerActivityInfoPickerViewAction.changeDescription(text))
                },
                textStyle = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content1),
                singleLine = false,
                maxLines = 7
              )
              showSignedCount(viewState.descChars, Modifier.align(Alignment.End).padding(top = space8))
            }
          }
        }
        // The weighted spacer takes the leftover height, pushing the Done button to the bottom of
        // the column.
        Spacer(Modifier.weight(1f))
        // Enabled only while the view state's isDone is true; tapping sends done and leaves any
        // closing to whoever handles that action.
        GardatorButton(
          Modifier.fillMaxWidth(),
          stringResource(com.synedor.R.string.done),
          ButtonStyle.NavyPrimary,
          enabled = viewState.isDone,
          onClick = { dispatch(PlayerActivityInfoPickerViewAction.done) }
        )
      }
    }
  }
  // Keyed on Unit, so it runs once while this call stays in composition; because it follows the
  // early return, it only runs once a view state exists.
  LaunchedEffect(Unit) {
    dispatch(PlayerActivityInfoPickerViewAction.onAppear)
  }
}

// Shows the count, in the error color when it is negative
@Composable
private fun showSignedCount(count: Int, modifier: Modifier) {
  // The count is formatted into the counter string resource with the default locale.
  val countText: String = String.format(stringResource(R.string.player_activity_info_counter), count)
  val font = fontsLocal.current.body.bodyS
  // For example, a count of 0 uses content2, while -1 uses the danger color.
  val color = if (count < 0) solidColorsLocal.current.semantic.danger else solidColorsLocal.current.content.content2
  Text(countText, modifier, font, color)
}
