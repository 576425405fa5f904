/*
 * Renders the post-match evaluation screen in Compose from a LiveData view state and sends user
 * actions as MatchP2PEvalViewAction values through one dispatcher callback. The fragment hands
 * state and dispatcher to the body. The body draws a close icon, the step title, a content area
 * and a step button, and switches the content between the player level list and the experience
 * faces by ratingStep. On entering composition it dispatches onAppear then subscribe, and it
 * dispatches dismiss when it leaves. The experience step keeps its own face, motive, text-field
 * and message states, and each face tap resets them and dispatches the rebuilt
 * ExpRatingEvaluation.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.gardator.modules.match.view.p2peval

import androidx.compose.foundation.ExperimentalFoundationApi

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalsatia.model.generic.Id
import com.synedor.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.lottie.LottieLoopMode
import com.synedor.compose.components.lottie.LottiePlayState
import com.synedor.compose.components.lottie.LottieViewWithState
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.ViewStyle

/**
 * Binds the Compose fragment base to this screen's state and action types and passes all drawing
 * on through matchP2PEvalViewEntry.
 */
class MatchP2PEvalFragment :
    ComposeFragment<MatchP2PEvalViewState, MatchP2PEvalViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchP2PEvalViewState>,
        dispatcher: (MatchP2PEvalViewAction) -> Unit
    ) {
        matchP2PEvalViewEntry(viewState, dispatcher)
    }
}

/**
 * Public entry point that only forwards to the private body, so the screen can be rendered from a
 * given LiveData and dispatcher without the fragment.
 */
@Composable
fun matchP2PEvalViewEntry(
    data: LiveData<MatchP2PEvalViewState>,
    f: (MatchP2PEvalViewAction) -> Unit
) = matchP2PEvalViewBody(data, f)

@Composable
private fun matchP2PEvalViewBody(
    data: LiveData<MatchP2PEvalViewState>,
    f: (MatchP2PEvalViewAction) -> Unit
) {
    // Until the LiveData holds a value, observeAsState yields null and no layout is drawn; the
    // effects below still run because they sit outside this let block.
    data.observeAsState().value?.let { vs ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .applyViewStyle(ViewStyle.BackgroundWhite)
                .padding(horizontal = space16, vertical = space8)
                .padding(bottom = space16),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the close icon dispatches dismiss; dismiss is also dispatched from onDispose
            // below when the body leaves composition.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "close icon", modifier = Modifier
                    .size(space24)
                    .padding(start = 0.dp)
                    .clickable { f(MatchP2PEvalViewAction.dismiss) }
            )

            Text(
                text = vs.ratingStep.title,
                font = fontsLocal.current.header.headerM
            )

            // weight(1f) gives the step content all height left after the icon, title and button,
            // which keeps the button at the bottom of the column.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The content here and the button's text and action below all come from
                // vs.ratingStep, so changing the step in the view state swaps the whole screen
                // body.
                when (vs.ratingStep) {
                    RatingStep.LEVEL_RATING -> LevelRatingView(
                        subtitle = vs.ratingStep.subtitle,
                        matchPlayerRatings = vs.matchPlayerRatings,
                        f = f
                    )

                    RatingStep.EXPERIENCE_RATING -> ExperienceRatingView(
                        subtitle = vs.ratingStep.subtitle,
                        experienceRating = vs.experienceRating,
                        f = f
                    )
                }
            }
            // The button sends the action defined by the current step, and its enabled state comes
            // from the view state, not from the local selections held in ExperienceRatingView.
            GardatorButton(
                text = vs.ratingStep.buttonTitle,
                style = ButtonStyle.NavyPrimary,
                modifier = Modifier.fillMaxWidth(),
                enabled = vs.buttonEnabled,
                onClick = { f(vs.ratingStep.buttonAction) }
            )
        }
    }

    // Keyed on Unit, this runs once when the body enters composition and not on recompositions;
    // onAppear is always dispatched before subscribe.
    LaunchedEffect(key1 = Unit) {
        f(MatchP2PEvalViewAction.onAppear)
        f(MatchP2PEvalViewAction.subscribe)
    }

    // onDispose fires when the body leaves composition, so dismiss is reported even when the close
    // icon was never tapped.
    DisposableEffect(Unit) {
        onDispose { f(MatchP2PEvalViewAction.dismiss) }
    }
}

/**
 * Fills the content box with a lazy list of the subtitle header and one entry per player, spaced
 * by space32.
 */
@Composable
private fun LevelRatingView(
    subtitle: String,
    matchPlayerRatings: List<MatchPlayerRating>,
    f: (MatchP2PEvalViewAction) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(space32),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        levelRatingItems(
            matchPlayerRatings = matchPlayerRatings,
            subtitle = subtitle,
            f = f
        )
    }
}

/**
 * Keeps the experience choice in local Compose state so taps redraw the faces and motives at once,
 * and reports each face change upward as rateExperience.
 */
@Composable
private fun ExperienceRatingView(
    subtitle: String,
    experienceRating: ExpRatingEvaluation,
    f: (MatchP2PEvalViewAction) -> Unit
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // One interaction source is shared by the three faces, and with indication = null a tap on any
    // face draws no ripple.
    val mutableInteractionSource = remember { MutableInteractionSource() }

    // remember without keys seeds these states from experienceRating only on first composition;
    // experienceRating values that arrive later do not overwrite a choice made here while the view
    // stays composed.
    val selectedExperience = remember { mutableStateOf(experienceRating.experienceEvaluation) }
    val selectedMotive = remember { mutableStateOf(experienceRating.motive) }
    // The text field always starts hidden, even when experienceRating already holds an other
    // message.
    val showTextInput = remember { mutableStateOf(false) }
    val otherMessageText = remember { mutableStateOf(experienceRating.otherMessage) }

    // derivedStateOf rebuilds the evaluation whenever the face, motive or message state changes,
    // so a handler that writes those states and then reads evaluation.value gets the updated
    // triple.
    val rateExperience = remember {
        derivedStateOf {
            ExpRatingEvaluation(
                selectedExperience.value,
                selectedMotive.value,
                otherMessageText.value
            )
        }
    }

    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = subtitle,
            color = solidColorsLocal.current.content.content2,
            modifier = Modifier
                .fillMaxWidth(),
            font = fontsLocal.current.body.bodyM
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = space16),
            horizontalArrangement = Arrangement.spacedBy(space32),
            verticalAlignment = Alignment.Top
        ) {
            // Each face gets a flag saying whether it is the selected one, and ExperienceIcon uses
            // that flag to play its select or deselect animation.
            ExperienceIcon(
                ExperienceEvaluation.ANGRY,
                selectedExperience.value == ExperienceEvaluation.ANGRY,
                Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = mutableInteractionSource,
                        indication = null
                    ) {
                        onAngrySelected(
                            selected = selectedExperience,
                            selectedMotive = selectedMotive,
                            showTextField = showTextInput,
                            otherMessage = otherMessageText,
                            dispatch = f,
                            evaluation = rateExperience
                        )
                    }
            )

            ExperienceIcon(
                ExperienceEvaluation.NEUTRAL,
                selectedExperience.value == ExperienceEvaluation.NEUTRAL,
                Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = mutableInteractionSource,
                        indication = null
                    ) {
                        onNeutralSelected(
                            selected = selectedExperience,
                            selectedMotive = selectedMotive,
                            showTextField = showTextInput,
                            otherMessage = otherMessageText,
                            dispatch = f,
                            evaluation = rateExperience
                        )
                    }
            )

            ExperienceIcon(
                ExperienceEvaluation.HAPPY,
                selectedExperience.value == ExperienceEvaluation.HAPPY,
                Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = mutableInteractionSource,
                        indication = null
                    ) {
                        onHappySelected(
                            selected = selectedExperience,
                            selectedMotive = selectedMotive,
                            showTextField = showTextInput,
                            otherMessage = otherMessageText,
                            dispatch = f,
                            evaluation = rateExperience
                        )
                    }
            )
        }

        // The motive list and its title appear only when the current face has motives, so a face
        // without motives shows just the three icons.
        if (ExperienceEvaluation.motives(selectedExperience.value).isNotEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = space32),
                verticalArrangement = Arrangement.spacedBy(space8),
                horizontalAlignment = Alignment.Start
            ) {
                experienceRatingItems(
                    selected = selectedExperience,
                    showTextField = showTextInput,
                    selectedMotive = selectedMotive,
                    dispatch = f,
                    otherMessage = otherMessageText,
                    evaluation = rateExperience,
                    bringIntoViewRequester = bringIntoViewRequester
                )
            }
        }
    }
}

/**
 * Draws one face as a Lottie animation in a fixed 87 by 136 dp box and animates it when its
 * selected flag flips.
 */
@Composable
private fun ExperienceIcon(
    experienceEvaluation: ExperienceEvaluation,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // Both states survive recomposition; selectedState starts false, so an icon first composed as
    // selected plays the select half at once, while an unselected icon plays nothing.
    val playState = remember { mutableStateOf(LottiePlayState(false, loopMode = LottieLoopMode.playOnce)) }
    val selectedState = remember { mutableStateOf(false) }

    // Selecting plays the first half of the animation, deselecting plays the second half
    if (selectedState.value != isSelected) {
        if (isSelected) {
            playState.value.playRange(0f, 0.5f)
        } else {
            playState.value.playRange(0.51f, 1f)
        }
        // Storing the flag makes a range play only on a change: tapping HAPPY then ANGRY plays 0
        // to 0.5 on HAPPY, then 0.51 to 1 on HAPPY and 0 to 0.5 on ANGRY, and later recompositions
        // with the same flags play nothing.
        selectedState.value = isSelected
    }

    // The fixed size comes before the caller's modifier, so the caller's clickable covers the
    // whole 87 by 136 dp box.
    val customModifier = Modifier
        .width(87.dp)
        .height(136.dp)
        .then(modifier)

    // In preview tools LocalInspectionMode is true, and the animation is drawn without playState,
    // so previews do not depend on play control.
    if (LocalInspectionMode.current) {
        LottieViewWithState(
            modifier = customModifier,
            name = ExperienceEvaluation.lottieResource(experienceEvaluation)
        )
    } else {
        LottieViewWithState(
            modifier = customModifier,
            name = ExperienceEvaluation.lottieResource(experienceEvaluation),
            state = playState.value
        )
    }
}

/**
 * Adds one header item with the subtitle, then one item per player rating addressed by its index;
 * an empty list leaves only the header.
 */
private fun LazyListScope.levelRatingItems(
    matchPlayerRatings: List<MatchPlayerRating>,
    subtitle: String,
    f: (MatchP2PEvalViewAction) -> Unit
) {
    item { LevelItem(subTitle = subtitle) }
    items(matchPlayerRatings.size) { index -> MatchPlayerRatingItem(matchPlayerRatings, f)(this, index) }
}

/**
 * Adds a title, one item per motive of the current face and, last, the free-text item while
 * showTextField is true; each face handler sets it to false, so switching faces removes the text
 * field.
 */
private fun LazyListScope.experienceRatingItems(
    selected: MutableState<ExperienceEvaluation?>,
    showTextField: MutableState<Boolean>,
    selectedMotive: MutableState<ExpEvalMotive?>,
    dispatch: (MatchP2PEvalViewAction) -> Unit,
    otherMessage: MutableState<String?>,
    evaluation: State<ExpRatingEvaluation>,
    bringIntoViewRequester: BringIntoViewRequester
) {
    item { TitleItem() }
    // Motives are read from selected.value when the list content is built, so they follow the face
    // chosen most recently.
    val motives = ExperienceEvaluation.motives(selected.value)
    items(motives) { motive ->
        ExperienceMotiveItem(motive, selectedMotive, dispatch, showTextField, otherMessage, evaluation)
    }
    if (showTextField.value) {
        item { TextFieldItem(bringIntoViewRequester, dispatch, otherMessage, evaluation) }
    }
}

/**
 * Selecting a face clears the motive, hides the text field and drops the message before
 * dispatching, so switching from ANGRY with a motive to HAPPY sends an evaluation built from
 * HAPPY, a null motive and a null message.
 */
private fun onHappySelected(
    selected: MutableState<ExperienceEvaluation?>,
    selectedMotive: MutableState<ExpEvalMotive?>,
    showTextField: MutableState<Boolean>,
    otherMessage: MutableState<String?>,
    dispatch: (MatchP2PEvalViewAction) -> Unit,
    evaluation: State<ExpRatingEvaluation>
) {
    selected.value = ExperienceEvaluation.HAPPY
    selectedMotive.value = null
    showTextField.value = false
    otherMessage.value = null
    dispatch(MatchP2PEvalViewAction.rateExperience(evaluation.value))
}

/**
 * Same reset-then-dispatch order as onHappySelected, with NEUTRAL; dispatching first would send
 * the previous face and motive.
 */
private fun onNeutralSelected(
    selected: MutableState<ExperienceEvaluation?>,
    selectedMotive: MutableState<ExpEvalMotive?>,
    showTextField: MutableState<Boolean>,
    otherMessage: MutableState<String?>,
    dispatch: (MatchP2PEvalViewAction) -> Unit,
    evaluation: State<ExpRatingEvaluation>
) {
    selected.value = ExperienceEvaluation.NEUTRAL
    selectedMotive.value = null
    showTextField.value = false
    otherMessage.value = null
    dispatch(MatchP2PEvalViewAction.rateExperience(evaluation.value))
}

/**
 * Same as the other face handlers, with ANGRY; the three differ only in the face they store.
 */
private fun onAngrySelected(
    selected: MutableState<ExperienceEvaluation?>,
    selectedMotive: MutableState<ExpEvalMotive?>,
    showTextField: MutableState<Boolean>,
    otherMessage: MutableState<String?>,
    dispatch: (MatchP2PEvalViewAction) -> Unit,
    evaluation: State<ExpRatingEvaluation>
) {
    selected.value = ExperienceEvaluation.ANGRY
    selectedMotive.value = null
    showTextField.value = false
    otherMessage.value = null
    dispatch(MatchP2PEvalViewAction.rateExperience(evaluation.value))
}

/**
 * Sample players cover every follow state, a set and an unset rating and a long name for layout.
 */
private val samplePlayers = listOf(
    MatchPlayerRating(
        data = "",
        id = Id("123"),
        name = "John Snow",
        picture = "https://picsum.photos/48",
        level = "2.3",
        isFollowing = MatchPlayerRatingFollowState.following(true),
        rating = null
    ),
    MatchPlayerRating(
        data = "",
        id = Id("567"),
        name = "Hodor",
        picture = "https://picsum.photos/48",
        level = "1.2",
        isFollowing = MatchPlayerRatingFollowState.notFollowing(false),
        rating = LevelRating.HIGHER
    ),
    MatchPlayerRating(
        data = "",
        id = Id("890"),
        name = "Melisandre with a long long long name",
        picture = "https://picsum.photos/48",
        level = "4.2",
        isFollowing = MatchPlayerRatingFollowState.loading,
        rating = null
    ),
    MatchPlayerRating(
        data = "",
        id = Id("000"),
        name = "Night King",
        picture = "https://picsum.photos/48",
        level = "3.1",
        isFollowing = MatchPlayerRatingFollowState.hidden,
        rating = null
    )
)
