/*
 * Renders the screen for creating or editing a player activity as a two-step form driven by one
 * observed view state, and turns every user gesture into a view action. CreatePlayerActivityView
 * picks the step body (GeneralInfoStep or LocationInfoStep), a progress bar, a bottom button bar
 * and an optional toast from the same state snapshot. The form never mutates state itself: each
 * control calls a small dispatch helper that builds a CreatePlayerActivityViewAction, and the new
 * state arrives back through the LiveData. On first composition the screen sends onAppear once.
 */
package com.gardator.modules.player_activity.view.create

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormItem
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormStep
import com.gardator.modules.player_activity.model.create.toStepNumber
import com.gardator.modules.player_activity.view.create.components.ButtonActionsBar
import com.gardator.modules.player_activity.view.create.components.ExtraInfoView
import com.gardator.modules.player_activity.view.create.components.PrivacyToggleView
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.alerts.toastBar
import com.synedor.compose.components.checkbox.LabeledCheckableOption
import com.synedor.compose.components.community.CommunityPropertyItemView
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.progressbar.ProgressBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.height48

/**
 * Toast opacity. The getter runs at each read site during composition, so each read holds its own
 * animation state, here with the fixed target 1f.
 */
private val alertAlpha: Float
    @Composable get() = animateFloatAsState(1f).value

@Composable
fun CreatePlayerActivityView(
    data: LiveData<CreatePlayerActivityViewState>,
    dispatch: (action: CreatePlayerActivityViewAction) -> Unit,
) {
    // observeAsState yields null until the LiveData holds a value, so nothing inside the let below
    // is drawn before the first state arrives.
    val state = data.observeAsState().value

    // Height of the bottom button bar, also used to reserve space under the scrolling content so
    // the bar does not cover the last items.
    val buttonSize: Dp = 48.dp

    state?.let {
        // A when expression on the enum must be exhaustive, so these two branches are the only
        // steps and the label is always set.
        val step = when (it.step) {
            CreatePlayerActivityFormStep.generalInfo -> stringResource(R.string.r)
            // Editing mode is read from the LiveData's current value, not from the observed
            // snapshot; when that value or its flag is null, the label falls back to R.string.h.
            CreatePlayerActivityFormStep.locationInfo -> if (data.value?.isEditingMode == true) {
                stringResource(R.string.c)
            } else {
                stringResource(R.string.h)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(solidColorsLocal.current.background.background1.color)
        ) {
            // The close icon sends backButtonPressed; the view model decides whether this closes
            // the screen or steps back.
            GardatorNavigationBar(
                navigationBarType = NavigationBarType.close,
                titleText = stringResource(id = it.title),
                navOnClose = { dispatchBackButtonPressed(dispatch) },
                content = {
                    LazyColumn(
                        modifier = Modifier.padding(
                            bottom = buttonSize + space16
                        ),
                        contentPadding = PaddingValues(
                            start = space24,
                            top = space16,
                            end = space24,
                        ),
                    ) {
                        item {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(space32),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The maximum is the enum's entry count, which is 2, so progress
                                // shows the current step's number out of two.
                                ProgressBar(height = 2, progress = it.step.toStepNumber(), max = CreatePlayerActivityFormStep.values().size.toFloat())
                                // While isLoading is set, loadingView is given the step body as
                                // content, and the step is still chosen from the same snapshot.
                                loadingView(
                                    isLoading = it.isLoading,
                                    content = {
                                        when (it.step) {
                                            CreatePlayerActivityFormStep.generalInfo -> {
                                                GeneralInfoStep(
                                                    state = it,
                                                    dispatch = dispatch
                                                )
                                            }

                                            CreatePlayerActivityFormStep.locationInfo -> {
                                                LocationInfoStep(
                                                    state = it,
                                                    dispatch = dispatch
                                                )
                                            }
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            )
            // Declared after the navigation bar so it is drawn on top and pinned to the bottom
            // centre of the full-screen Box.
            Box(
                modifier = Modifier
                    .padding(
                        start = space16,
                        end = space16,
                        bottom = space16,
                    )
                    .align(Alignment.BottomCenter)
            ) {
                // Back appears only on the location step. Both buttons are disabled during
                // loading, and Next also needs isDone, so an unfinished step cannot advance.
                ButtonActionsBar(
                    nextButtonTitle = step,
                    showBackButton = it.isLocationStep(),
                    backEnabled = !it.isLoading,
                    nextEnabled = it.isDone && !it.isLoading,
                    dispatch = dispatch,
                    modifier = Modifier.height(buttonSize),
                )
            }
            // A toast is shown only while snackBarMessage is non-null; closing it dispatches
            // snackbarClosed, and the view model is expected to clear the message. Its bottom
            // padding lifts it above the button bar.
            it.snackBarMessage?.let { snackbarState ->
                toastBar(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = space16,
                            end = space16,
                            bottom = height48 + space16,
                        )
                        .graphicsLayer(alpha = alertAlpha),
                    text = stringResource(id = snackbarState.text),
                    subtitle = snackbarState.title?.let { stringResource(id = it) },
                    type = GardatorAlertType.info,
                    onClose = { dispatchSnackbarClosed(dispatch) },
                )
            }
        }
    }

    // Keyed on Unit, so the effect runs once when the view enters composition and not again on
    // recomposition. It sits outside the null-state check, so onAppear fires even before the first
    // state arrives.
    LaunchedEffect(key1 = Unit) {
        dispatch(CreatePlayerActivityViewAction.onAppear)
    }
}

/**
 * First step. Three picker rows (sport, gender, maximum players), an optional organizer-as-player
 * checkbox, and a price field whose visibility and enabled state come from uiOptions.
 */
@Composable
private fun GeneralInfoStep(
    state: CreatePlayerActivityViewState,
    dispatch: (action: CreatePlayerActivityViewAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space32),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space12),
        ) {
            // Each row only opens a picker through dispatch. The row lambda casts the stored value
            // to CreatePlayerActivityFormItem before handing it to the matching row renderer, so
            // the state values are expected to be of that type.
            CommunityPropertyItemView(
                name = stringResource(id = R.string.C),
                value = state.sport,
                onClick = { dispatchShowSportPicker(dispatch) },
            ) { CreatePlayerActivitySportRow.content(it as CreatePlayerActivityFormItem) }
            CommunityPropertyItemView(
                name = stringResource(id = R.string.n),
                value = state.gender,
                onClick = { dispatchShowGenderPicker(dispatch) },
            ) { CreatePlayerActivityGenderRow.content(it as CreatePlayerActivityFormItem) }
            CommunityPropertyItemView(
                name = stringResource(id = R.string.s),
                value = state.maxPlayers,
                onClick = { dispatchShowPlayersPicker(dispatch) },
            ) { CreatePlayerActivityPlayersRow.content(it as CreatePlayerActivityFormItem) }
        }
        // The checkbox is omitted entirely, not just disabled, when the view model hides it; its
        // checked state is state.isOrganizerIncluded.
        if (state.uiOptions.isOrganizerAsPlayerVisible) {
            LabeledCheckableOption(
                text = stringResource(id = R.string.H),
                checked = state.isOrganizerIncluded,
            ) { dispatchChangeOrganizerAsPlayer(dispatch, it) }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.v),
                font = fontsLocal.current.header.headerS,
            )
            // Shows price.title, or an empty field when price is null. Each keystroke is sent raw
            // through changePrice, with no parsing here, and the number input type only affects
            // the keyboard shown.
            InputField(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.b),
                text = state.price?.title,
                onValueChange = { dispatchChangePrice(dispatch, it) },
                inputFieldConfig = InputFieldConfig(
                    size = InputFieldSize.inputFieldM,
                    type = InputFieldType.complete(
                        stringResource(id = R.string.a),
                        GardatorIcon.alertsInfo24,
                        { dispatchShowPriceSnackbar(dispatch) }
                    ),
                    inputType = InputType.number,
                ),
                enabled = state.uiOptions.isPriceEnabled,
                imeAction = ImeAction.Done,
            )
        }
    }
}

/**
 * Each helper below wraps one action, keeping the composable lambdas to a single call and the
 * mapping from gesture to action in one place.
 */
private fun dispatchBackButtonPressed(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.backButtonPressed)
}

private fun dispatchSnackbarClosed(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.snackbarClosed)
}

/**
 * The three general-step pickers share one showPicker action and differ only in the
 * NavigationPickerType passed along.
 */
private fun dispatchShowSportPicker(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPicker(NavigationPickerType.sport))
}

private fun dispatchShowGenderPicker(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPicker(NavigationPickerType.gender))
}

private fun dispatchShowPlayersPicker(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPicker(NavigationPickerType.players))
}

/**
 * Forwards the checkbox's new checked value unchanged; the view model stores it as
 * isOrganizerIncluded.
 */
private fun dispatchChangeOrganizerAsPlayer(
    dispatch: (action: CreatePlayerActivityViewAction) -> Unit,
    checked: Boolean
) {
    dispatch(CreatePlayerActivityViewAction.changeOrganizerAsPlayer(checked))
}

/**
 * Passes the text exactly as typed, including empty or partial input, so validation happens where
 * the action is handled.
 */
private fun dispatchChangePrice(
    dispatch: (action: CreatePlayerActivityViewAction) -> Unit,
    value: String
) {
    dispatch(CreatePlayerActivityViewAction.changePrice(value))
}

private fun dispatchShowPriceSnackbar(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPriceSnackbarAlert)
}

/**
 * Second step. Pickers for location, date and time, and extra info, followed by privacy and
 * phone-number options whose presence depends on uiOptions.
 */
@Composable
private fun LocationInfoStep(
    state: CreatePlayerActivityViewState,
    dispatch: (action: CreatePlayerActivityViewAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space32),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space12),
        ) {
            CommunityPropertyItemView(
                name = stringResource(id = R.string.o),
                value = state.location,
                onClick = { dispatchShowLocationPicker(dispatch) },
            ) { CreatePlayerActivityLocationRow.content(it as CreatePlayerActivityFormItem) }
            CommunityPropertyItemView(
                name = stringResource(id = R.string.i),
                value = state.dateTimes,
                onClick = { dispatchShowDateTimePicker(dispatch) },
            ) { CreatePlayerActivityDateTimeRow.content(it as CreatePlayerActivityFormItem) }
            CommunityPropertyItemView(
                name = stringResource(id = R.string.d),
                value = state.info,
                onClick = { dispatchShowInfoPicker(dispatch) },
            ) { CreatePlayerActivityInfoRow.content(it as CreatePlayerActivityFormItem) }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.Start,
        ) {
            // The toggle is bound to isPrivate. It is highlighted when uiOptions shows it but
            // marks public visibility as not enabled.
            if (state.uiOptions.isPublicVisibilityVisible) {
                PrivacyToggleView(
                    checked = state.isPrivate,
                    onInfoCallback = { dispatchShowPrivacySnackbar(dispatch) },
                    onToggleCallback = { dispatchChangeVisibility(dispatch, it) },
                    highlighted = !state.uiOptions.isPublicVisibilityEnabled
                )
            }
            // Unlike the privacy toggle, the phone-number option animates in and out instead of
            // being removed at once. It is checked from isPhoneNumberPublicAccepted and can be
            // shown yet disabled.
            AnimatedVisibility(visible = state.uiOptions.isPhoneNumberPublicVisible) {
                LabeledCheckableOption(
                    text = stringResource(id = R.string.p),
                    checked = state.isPhoneNumberPublicAccepted,
                    modifier = Modifier.padding(vertical = space12),
                    enabled = state.uiOptions.isPhoneNumberPublicEnabled
                ) {
                    // Dispatched inline rather than through a helper; the new checked value goes
                    // straight into acceptMakePhoneNumberPublic.
                    dispatch(CreatePlayerActivityViewAction.acceptMakePhoneNumberPublic(it))
                }
            }
            // Extra details show exactly when the privacy toggle is hidden, so this block pairs
            // with the isPublicVisibilityVisible check above.
            ExtraInfoView(
                showExtraDetails = !state.uiOptions.isPublicVisibilityVisible,
                borderColor = solidColorsLocal.current.content.content1.color,
                backgroundColor = solidColorsLocal.current.content.content2
                    .color,
            )
        }
    }
}

/**
 * The location-step pickers reuse showPicker with the location, dateTime and info picker types.
 */
private fun dispatchShowLocationPicker(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPicker(NavigationPickerType.location))
}

private fun dispatchShowDateTimePicker(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPicker(NavigationPickerType.dateTime))
}

private fun dispatchShowInfoPicker(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPicker(NavigationPickerType.info))
}

private fun dispatchShowPrivacySnackbar(dispatch: (action: CreatePlayerActivityViewAction) -> Unit) {
    dispatch(CreatePlayerActivityViewAction.showPrivacySnackbarAlert)
}

/**
 * Forwards the toggle's Boolean unchanged; the toggle's checked state is read from isPrivate.
 */
private fun dispatchChangeVisibility(
    dispatch: (action: CreatePlayerActivityViewAction) -> Unit,
    visibility: Boolean
) {
    dispatch(CreatePlayerActivityViewAction.changeVisibility(visibility))
}
