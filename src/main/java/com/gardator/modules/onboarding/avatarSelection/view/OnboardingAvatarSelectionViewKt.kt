/*
 * Renders the onboarding avatar step as a composable driven by a LiveData view state, and sends
 * every user intent back through the dispatch callback as an OnboardingAvatarSelectionViewAction.
 * The observed state's user decides the layout: while it is loading, a bordered circular
 * placeholder with a shimmer and a busy, disabled primary button are shown; once it is loaded, the
 * avatar with an add or edit badge appears. Picking an image, either by tapping the avatar or by
 * pressing the primary button when no picture exists, goes through one image picker remembered for
 * the composition and dispatches uploadAvatar with the chosen file. Greeting and subtitle text
 * come straight from the state.
 */
package com.gardator.modules.onboarding.avatarSelection.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import com.synedor.compose.theme.Gardator
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData

import com.gardator.common_utils.extension.synedor.createImagePickerBehavior
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionUser
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewAction
import com.gardator.modules.onboarding.avatarSelection.model.OnboardingAvatarSelectionViewState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.extensions.conditionalModifier
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.LoadingButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.Model
import com.synedor.utils.Context

private val initialState = OnboardingAvatarSelectionViewState(
    user = OnboardingAvatarSelectionUser.loading,
    greeting = Context.getFormattedString(R.string.onboarding_avatar_selection_greeting, "Alex"),
    subtitle = Context.getString2(R.string.onboarding_avatar_selection_subtitle)
)

/**
 * Stateless apart from remembered helpers: all data comes from viewState and all outcomes leave
 * through dispatch, so the caller owns state changes such as moving from loading to loaded after
 * an upload.
 */
@Composable
internal fun OnboardingAvatarSelectionView(
    viewState: LiveData<OnboardingAvatarSelectionViewState>,
    dispatch: (OnboardingAvatarSelectionViewAction) -> Unit,
) {

    // observeAsState starts from null until the LiveData has emitted, so the screen stays empty
    // until the first state arrives.
    val observedState = viewState.observeAsState()
    val context = LocalContext.current
    // Remembered so the picker is created once per composition and both the avatar tap and the
    // primary button share the same instance, built with the context captured on the first
    // composition.
    val imagePicker = remember { createImagePickerBehavior(context) }

    // One interaction source for the avatar's clickable, which uses no ripple indication.
    val interactionSource = remember { MutableInteractionSource() }

    // derivedStateOf reads observedState, so it recomputes whenever a new state is emitted even
    // though remember has no key. A null state counts as not loading, because null is not the
    // loading user.
    val isLoading by remember { derivedStateOf { observedState.value?.user is OnboardingAvatarSelectionUser.loading } }

    // Nothing is composed while the observed value is null.
    observedState.value?.let { state ->
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // FillBounds stretches the background to the full box without keeping its aspect
            // ratio.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = com.synedor.R.drawable.onboarding_background),
                contentDescription = "bg_image",
                contentScale = ContentScale.FillBounds,
            )

            // Centered block with the avatar on top and the greeting and subtitle below it, spaced
            // 8dp apart.
            Column(
                modifier = Modifier.align(Alignment.Center).padding(bottom = space16),
                verticalArrangement = Arrangement.spacedBy(space8),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Fixed 80dp square slot; BottomEnd alignment matters only for children smaller
                // than the slot.
                Box(
                    modifier = Modifier.size(80.dp).aspectRatio(1.0f),
                    contentAlignment = Alignment.BottomEnd,
                ) {
                    // The loading indicator is clipped to a circle only while loading
                    Box(modifier = Modifier.aspectRatio(1.0f).conditionalModifier(isLoading, { clip(CircleShape) })) {
                            // The when is a statement, so only the loading and loaded cases draw
                            // anything.
                            when (val user = state.user) {
                                OnboardingAvatarSelectionUser.loading -> {
                                    // An empty circle with a 1dp border and a 40% overlay stands
                                    // in for the avatar; the shimmer below is drawn on top of it.
                                    Box(
                                        modifier = Modifier.size(80.dp).aspectRatio(1.0f)
                                            .border(
                                                width = 1.dp,
                                                color = solidColorsLocal.current.border.border1.color,
                                                shape = CircleShape
                                            )
                                            .background(
                                                color = Color.Gardator.overlay.copy(alpha = 0.4f),
                                                shape = CircleShape,
                                            ),
                                    ) {}
                                }

                                is OnboardingAvatarSelectionUser.loaded -> {
                                    // Tapping the loaded avatar opens the picker whether or not a
                                    // picture exists, so it also serves as the edit path once the
                                    // primary button has switched to continue.
                                    Box(
                                        modifier = Modifier.clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            // Dispatch happens only inside the picker callback, so
                                            // no action is sent unless the picker delivers a file.
                                            imagePicker.pick {
                                                dispatch(
                                                    OnboardingAvatarSelectionViewAction.uploadAvatar(
                                                        it
                                                    )
                                                )
                                            }
                                        },
                                        contentAlignment = Alignment.BottomEnd
                                    ) {
                                        // A null picture is passed on as an empty string, so the
                                        // avatar is built from the full name alone.
                                        Figma.Avatar.avatar(
                                            state = Model.State.Border(
                                                Figma.Avatar.Model.createUser(
                                                    name = user.fullName,
                                                    imageUrl = user.picture ?: ""
                                                ) as Model.User,
                                                Model.Border.Custom(
                                                    width = 1.dp,
                                                    color = solidColorsLocal.current.border.border1.color
                                                )
                                            ),
                                            size = 80.dp
                                        )

                                        // The badge icon follows the same test as hasProfileImage:
                                        // for example, a picture of "" or null gives the add icon
                                        // and the upload label, and any non-empty picture gives
                                        // the edit icon and the continue label.
                                        val iconPicker =
                                            if (user.picture.isNullOrEmpty()) com.synedor.R.drawable.ic_avatar_add else com.synedor.R.drawable.ic_avatar_edit

                                        // A 24dp circular badge that the enclosing BottomEnd
                                        // alignment places on the avatar's lower right corner.
                                        Box(
                                            modifier = Modifier.size(24.dp)
                                                .aspectRatio(1.0f)
                                                .clip(shape = CircleShape)
                                                .background(Color.Gardator.overlay),
                                        ) {
                                            // Decorative only, hence no content description.
                                            Image(
                                                painter = painterResource(id = iconPicker),
                                                contentDescription = null,
                                                modifier = Modifier.size(24.dp)
                                            )
                                        }
                                    }
                                }
                            }
                        // matchParentSize sizes the shimmer to the inner box, which is clipped to
                        // a circle while loading, so the shimmer appears round over the
                        // placeholder.
                        if (isLoading) {
                            ShimmerView(modifier = Modifier.matchParentSize())
                        }
                    }
                }
                // The extra 24dp top padding adds to the column's 8dp spacing to separate the
                // greeting from the avatar.
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = space16)
                        .padding(top = space24),
                    text = state.greeting,
                    textAlign = TextAlign.Center,
                    font = fontsLocal.current.header.headerL,
                    color = solidColorsLocal.current.content.content1
                )

                // The subtitle uses the smaller body font and the secondary content color under
                // the greeting.
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = space16),
                    text = state.subtitle,
                    textAlign = TextAlign.Center,
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content2
                )
            }

            // The button column is anchored to the bottom of the screen, independent of the
            // centered content above it.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = space16)
                    .padding(bottom = space16)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.spacedBy(space12),
            ) {
                // True only for a loaded user with a non-empty picture; the loading user and a
                // loaded user without a picture both give false.
                val hasProfileImage =
                    state.user is OnboardingAvatarSelectionUser.loaded && state.user.picture?.isNotEmpty() == true

                // One button with two roles: it shows a spinner and stays disabled while loading,
                // and otherwise either continues or starts an upload, depending on
                // hasProfileImage.
                GardatorLoadingButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = if (hasProfileImage) {
                        stringResource(id = R.string.onboarding_avatar_selection_continue)
                    } else {
                        stringResource(id = R.string.onboarding_avatar_selection_upload)
                    },
                    style = LoadingButtonStyle.LightPrimary,
                    isLoading = isLoading,
                    enabled = isLoading.not(),
                    onClick = {
                        if (hasProfileImage) {
                            // With a picture already set, the primary button finishes onboarding
                            // instead of picking again.
                            dispatch(OnboardingAvatarSelectionViewAction.completeOnboarding)
                        } else {
                            // Without a picture, the primary button follows the same
                            // pick-then-uploadAvatar flow as tapping the avatar.
                            imagePicker.pick { file ->
                                dispatch(
                                    OnboardingAvatarSelectionViewAction.uploadAvatar(file)
                                )
                            }
                        }
                    }
                )

                // Skip is offered only when there is no picture and nothing is loading, so it
                // vanishes once an image exists or while the state is loading.
                if (hasProfileImage.not() && isLoading.not()) {
                    // Skipping sends skipAvatar without opening the picker.
                    GardatorButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.onboarding_avatar_selection_skip),
                        style = ButtonStyle.LightTertiary,
                        enabled = state.user != OnboardingAvatarSelectionUser.loading,

                        onClick = {
                            dispatch(OnboardingAvatarSelectionViewAction.skipAvatar)
                        },
                    )
                }
            }
        }
    }
}
