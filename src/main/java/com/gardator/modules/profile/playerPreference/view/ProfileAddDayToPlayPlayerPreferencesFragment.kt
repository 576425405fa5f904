/*
 * Shows the screen for choosing the days and time ranges a player wants to play, with one-way data
 * flow. The fragment passes its state LiveData and action dispatcher to the view composable. The
 * view draws day chips, time-range radio rows and specific-time chips from that state and turns
 * every tap into an action. Selection is never held locally, so a tap changes what is shown only
 * after a new state arrives. The view dispatches subscribe when it enters composition and
 * unsubscribe when it leaves, and the pinned Save button and the optional Delete button send the
 * current state.
 */
package com.gardator.modules.profile.playerPreference.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.gardator.modules.profile.R
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarTextButton
import com.synedor.compose.components.GardatorRadioButtonView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8

/**
 * Binds the generic compose fragment to this screen's state and action types; setupContent only
 * forwards what it receives to the view composable.
 */
class ProfileAddDayToPlayPlayerPreferencesFragment : ComposeFragment<ProfileAddDayToPlayPlayerPreferencesState, ProfileAddDayToPlayPlayerPreferencesAction>() {
    
    @Composable
    override fun setupContent(viewState: LiveData<ProfileAddDayToPlayPlayerPreferencesState>, dispatcher: (ProfileAddDayToPlayPlayerPreferencesAction) -> Unit) {
        ProfileAddDayToPlayPlayerPreferencesView(viewState, dispatcher)
    }
    
    /**
     * Entering this screen uses the push transition.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.push
    }
}

/**
 * Draws the whole screen from the latest state and sends every user choice through dispatchAction.
 * No selection is tracked here, so what the user sees is always whatever the last state says.
 */
@Composable
fun ProfileAddDayToPlayPlayerPreferencesView(
    viewState: LiveData<ProfileAddDayToPlayPlayerPreferencesState>,
    dispatchAction: (ProfileAddDayToPlayPlayerPreferencesAction) -> Unit
) {
    // While the LiveData has no value, the function returns before drawing anything or reaching
    // the effects at the end, so subscribe is dispatched only after a first state exists.
    val state = viewState.observeAsState().value ?: return
    // The cast gives null when the composition context is not an Activity, and in that case
    // tapping back does nothing.
    val activity = LocalContext.current as? Activity

    GardatorNavigationBar(
        navigationBarType = NavigationBarType.back,
        titleText = state.title,
        navOnClose = { activity?.onBackPressed() },
        trailingTextButtonLeft = if (state.showDeleteButton) {
            GardatorNavigationBarTextButton(
                text = com.gardator.common_utils.R.string.delete,
                color = solidColorsLocal.current.content.content1,
                action = { dispatchAction(ProfileAddDayToPlayPlayerPreferencesAction.delete(state)) }
            )
        } else {
            null
        }
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .applyViewStyle(ViewStyle.BackgroundWhite)) {

            // weight(1f) gives the list all the height left over after the bottom Save area, so
            // the button stays pinned while the list scrolls.
            Column(modifier = Modifier.weight(1f)) {

                // Each block below is one lazy item, so the radio rows and the chip flow are each
                // composed as a single whole item rather than one item per entry.
                LazyColumn(modifier = Modifier) {
                    item {
                        Text(
                            text = stringResource(id = R.string.days_to_play_title),
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(space16)
                                .fillMaxWidth()
                        )
                    }

                    item {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = space16)
                                .padding(top = space16, bottom = space24)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // One 40dp chip per day, and its 20dp corner radius makes it round;
                            // SpaceBetween spreads the chips across the full row width.
                            state.daysOfWeek.forEach { item ->
                                GardatorChip(
                                    modifier = Modifier.size(40.dp),
                                    label = item.title,
                                    icon = GardatorChipIcon.none,
                                    selected = item.selected,
                                    shape = RoundedCornerShape(20.dp),
                                    onClick = { dispatchAction(ProfileAddDayToPlayPlayerPreferencesAction.selectDay(item)) }
                                )
                            }
                        }
                    }

                    item {
                        Text(
                            text = stringResource(id = R.string.time_range_title),
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .padding(horizontal = space16)
                                .fillMaxWidth()
                        )
                    }

                    item {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = space16)
                                .padding(top = space24)
                                .fillMaxWidth()
                        ) {
                            Text(text = stringResource(id = R.string.time_range_subtitle), color = Color.Gray)
                        }
                    }

                    item {
                        Column(modifier = Modifier.padding(top = space16)) {
                            // Which radio row looks selected comes only from item.selected in the
                            // state; tapping a row dispatches selectTimeRange and changes nothing
                            // locally.
                            state.timeOptions.forEach { item ->
                                GardatorRadioButtonView(
                                    title = item.title,
                                    subtitle = item.subtitle,
                                    selected = item.selected,
                                    onClick = {
                                        dispatchAction(
                                            ProfileAddDayToPlayPlayerPreferencesAction.selectTimeRange(item)
                                        )
                                    }
                                )
                            }
                        }
                    }

                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = space8)
                                .padding(top = space24),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The chips are 70dp by 48dp with space8 gaps, and they wrap onto new
                            // lines when the row is full. SizeMode.Wrap lets the row shrink to its
                            // content, so the parent Column's CenterHorizontally can center the
                            // block.
                            FlowRow(
                                modifier = Modifier,
                                mainAxisSize = SizeMode.Wrap,
                                mainAxisAlignment = MainAxisAlignment.Start,
                                mainAxisSpacing = space8,
                                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                                crossAxisSpacing = space8
                            ) {
                                state.specificTimeOptions.forEach { item ->
                                    GardatorChip(
                                        modifier = Modifier
                                            .width(70.dp)
                                            .height(48.dp),
                                        label = item.title,
                                        icon = GardatorChipIcon.none,
                                        selected = item.selected,
                                        shape = RoundedCornerShape(4.dp),
                                        onClick = {
                                            dispatchAction(ProfileAddDayToPlayPlayerPreferencesAction.toggleSpecificTimeRange(item))
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // The shadow and the Save button share this box, so the shadow is laid out relative to
            // the button area.
            Box(
                contentAlignment = Alignment.TopCenter
            ) {
                // The shadow drawable is drawn at full width, rotated 180 degrees and shifted down
                // by its own 30dp height. offset moves only where it is drawn, not the space it
                // takes in the layout.
                Image(
                    painter = painterResource(id = com.synedor.R.drawable.shadow),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .rotate(180f)
                        .height(30.dp)
                        .offset(y = 30.dp),
                    contentScale = ContentScale.FillHeight
                )

                Column(
                    modifier = Modifier.padding(space16)
                ) {
                    GardatorButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.save),
                        style = ButtonStyle.NavyPrimary,
                        onClick = { dispatchAction(ProfileAddDayToPlayPlayerPreferencesAction.save(state)) }
                    )
                }
            }
        }
    }

    // Keyed on Unit, so it runs once each time the view enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        dispatchAction(ProfileAddDayToPlayPlayerPreferencesAction.subscribe)
    }

    DisposableEffect(Unit) {
        // Pairs with subscribe above. It also fires if a later null state makes the view return
        // early, because the effects then leave composition.
        onDispose {
            dispatchAction(ProfileAddDayToPlayPlayerPreferencesAction.unsubscribe)
        }
    }
}
