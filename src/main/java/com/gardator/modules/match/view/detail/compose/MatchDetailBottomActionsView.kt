package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionType
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.modules.match.view.detail.viewState.hasVisibleButtons
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.extensions.performHapticFeedback
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.foundation.applySolidColor
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun BottomActions(
    status: LiveData<MatchDetailBottomActionsViewState>,
    dispatcher: (MatchDetailBottomActionsViewAction) -> Unit
) {
    val state = status.observeAsState()
    val hapticFeedback = LocalHapticFeedback.current
    // Each call returns a new closure bound to one action type. Every button gets the same
    // haptic-then-dispatch behaviour.
    val tapHandler =
        { action: MatchDetailBottomActionType -> buttonTapHandler(hapticFeedback, dispatcher, action) }

    // A null state or any state other than shown renders nothing. The subscribe and unsubscribe
    // effects below are still registered in that case.
    when (val viewState = currentViewState(state)) {
        is MatchDetailBottomActionsViewState.shown -> {
            // A shown state with no visible buttons also renders nothing, including the separator.
            if (viewState.hasVisibleButtons()) {
                // Adding and reviewing results share the same action type
                BottomActionsShownContent(
                    viewState = viewState,
                    modifier = Modifier.fillMaxWidth(),
                    onAcceptButtonTapped = tapHandler(MatchDetailBottomActionType.splitPaymentAccept),
                    onRejectButtonTapped = tapHandler(MatchDetailBottomActionType.splitPaymentReject),
                    onJoinButtonTapped = tapHandler(MatchDetailBottomActionType.join),
                    onAddResultsButtonTapped = tapHandler(MatchDetailBottomActionType.addReviewResults),
                    onReviewResultsButtonTapped = tapHandler(MatchDetailBottomActionType.addReviewResults),
                    onCancelRequestButtonTapped = tapHandler(MatchDetailBottomActionType.cancelRequest),
                    onPostButtonTapped = tapHandler(MatchDetailBottomActionType.createPost)
                )
            }
        }

        else -> Unit
    }

    // Subscribe and unsubscribe are paired with the start and stop callbacks, so each start is
    // matched by an unsubscribe on stop. They do not depend on what is currently rendered.
    OnStart { dispatchSubscribe(dispatcher) }
    OnStop { dispatchUnsubscribe(dispatcher) }
}

/**
 * Null until the LiveData holds a value, because observeAsState is called without an initial
 * value.
 */
private fun currentViewState(
    viewState: State<MatchDetailBottomActionsViewState?>
): MatchDetailBottomActionsViewState? = viewState.value

/**
 * Only builds the callback. Nothing runs until the button invokes it.
 */
private fun buttonTapHandler(
    hapticFeedback: HapticFeedback,
    dispatcher: (MatchDetailBottomActionsViewAction) -> Unit,
    action: MatchDetailBottomActionType
): () -> Unit = { handleButtonTap(hapticFeedback, dispatcher, action) }

private fun handleButtonTap(
    hapticFeedback: HapticFeedback,
    dispatcher: (MatchDetailBottomActionsViewAction) -> Unit,
    action: MatchDetailBottomActionType
) {
    // The haptic feedback fires before the action reaches the dispatcher.
    hapticFeedback.performHapticFeedback()
    dispatcher(MatchDetailBottomActionsViewAction.didTapButton(action))
}

private fun dispatchSubscribe(
    dispatcher: (MatchDetailBottomActionsViewAction) -> Unit
) {
    dispatcher(MatchDetailBottomActionsViewAction.subscribe)
}

private fun dispatchUnsubscribe(
    dispatcher: (MatchDetailBottomActionsViewAction) -> Unit
) {
    dispatcher(MatchDetailBottomActionsViewAction.unsubscribe)
}

@Composable
private fun BottomActionsShownContent(
    viewState: MatchDetailBottomActionsViewState.shown,
    modifier: Modifier = Modifier,
    onAcceptButtonTapped: () -> Unit,
    onRejectButtonTapped: () -> Unit,
    onJoinButtonTapped: () -> Unit,
    onAddResultsButtonTapped: () -> Unit,
    onReviewResultsButtonTapped: () -> Unit,
    onCancelRequestButtonTapped: () -> Unit,
    onPostButtonTapped: () -> Unit
) {
    // The caller's modifier is applied to the inner padded column, not this outer one. The
    // background therefore spans the separator and the buttons.
    Column(
        modifier = Modifier
            .applySolidColor(solidColorsLocal.current.background.background1)
    ) {
        // A full-width 1dp separator sits above the buttons.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .applyViewStyle(ViewStyle.Separator)
        )
        Column(
            modifier = modifier
                .padding(space16),
            verticalArrangement = Arrangement.spacedBy(space12),
            horizontalAlignment = Alignment.Start
        ) {
            // Several groups can be visible at once. They stack in this fixed order with 12dp
            // spacing: accept/reject, join, add results, review results, cancel request, post.
            if (viewState.isAcceptOrRejectVisible) {
                AcceptRejectButtons(
                    modifier = Modifier.fillMaxWidth(),
                    onAccept = onAcceptButtonTapped,
                    onReject = onRejectButtonTapped
                )
            }
            if (viewState.isJoinButtonVisible) {
                // Join is the only button whose text comes from the view state and the only one
                // that can be disabled. The other buttons are always enabled while visible.
                GardatorButton(
                    text = viewState.joinButtonText,
                    style = ButtonStyle.NavyPrimary,
                    enabled = viewState.isJoinButtonEnabled,
                    onClick = onJoinButtonTapped,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            if (viewState.isAddResultsVisible) {
                GardatorButton(
                    text = stringResource(com.gardator.modules.match.R.string.match_detail_add_results),
                    style = ButtonStyle.NavyPrimary,
                    onClick = onAddResultsButtonTapped,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            if (viewState.isReviewResultsVisible) {
                GardatorButton(
                    text = stringResource(com.gardator.modules.match.R.string.match_detail_review_results),
                    style = ButtonStyle.NavyPrimary,
                    onClick = onReviewResultsButtonTapped,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            if (viewState.isCancelRequestVisible) {
                GardatorButton(
                    text = stringResource(com.gardator.modules.match.R.string.match_detail_cancel_request),
                    style = ButtonStyle.DangerPrimary,
                    onClick = onCancelRequestButtonTapped,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            if (viewState.isPostButtonVisible) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(space16),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weight(1f) the title takes the remaining width, so the post button
                    // keeps its own size at the row's end.
                    Text(
                        text = stringResource(com.gardator.modules.match.R.string.match_detail_create_post_title),
                        modifier = Modifier.weight(1f),
                        font = fontsLocal.current.body.secondary
                    )
                    GardatorButton(
                        text = stringResource(com.gardator.modules.match.R.string.match_detail_create_post_button),
                        style = ButtonStyle.EnergyPrimaryXS,
                        onClick = onPostButtonTapped
                    )
                }
            }
        }
    }
}

@Composable
private fun AcceptRejectButtons(
    modifier: Modifier = Modifier,
    onAccept: () -> Unit,
    onReject: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space12),
        horizontalAlignment = Alignment.Start
    ) {
        // Reject is placed above accept, and accept gets the primary style.
        GardatorButton(
            text = stringResource(com.gardator.modules.match.R.string.match_detail_reject_split_payment),
            style = ButtonStyle.NavySecondary,
            onClick = onReject,
            modifier = Modifier.fillMaxWidth()
        )
        GardatorButton(
            text = stringResource(com.gardator.modules.match.R.string.match_detail_accept_split_payment),
            style = ButtonStyle.NavyPrimary,
            onClick = onAccept,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
