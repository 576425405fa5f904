/*
 * Renders a pair of Lottie-animated round buttons, approve and reject, for voting on a spot
 * request. VoteButtons works out each button's selected and tappable flags from the current
 * status. AnimatedButton plays its animation on tap and reports the vote through the callback once
 * playback starts. Each button keeps its own remembered play state, and a selection change moves
 * its animation to the end or the start.
 */
package com.gardator.modules.match.view.spotrequest

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestVoteStatus
import com.synedor.compose.components.lottie.LottieLoopMode
import com.synedor.compose.components.lottie.LottiePlayState
import com.synedor.compose.components.lottie.LottieViewWithState
import com.synedor.compose.theme.space16

/**
 * The button that matches the current status is selected and gets canVote false, so only the other
 * button takes taps; with status approved, for example, only reject responds.
 */
@Composable
internal fun VoteButtons(
    status: MatchVoteSpotRequestVoteStatus,
    enabled: Boolean,
    callback: (MatchVoteSpotRequestVoteStatus) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedButton(
            selected = status == MatchVoteSpotRequestVoteStatus.approved,
            positive = true,
            enabled = enabled,
            canVote = status != MatchVoteSpotRequestVoteStatus.approved,
            callback = { callback(MatchVoteSpotRequestVoteStatus.approved) }
        )
        AnimatedButton(
            selected = status == MatchVoteSpotRequestVoteStatus.rejected,
            positive = false,
            enabled = enabled,
            canVote = status != MatchVoteSpotRequestVoteStatus.rejected,
            callback = { callback(MatchVoteSpotRequestVoteStatus.rejected) }
        )
    }
}

@Composable
internal fun AnimatedButton(
    selected: Boolean,
    positive: Boolean,
    enabled: Boolean,
    canVote: Boolean,
    callback: () -> Unit,
) {

    val animationJsonFile = lottieFileName(positive, enabled)
    // Remembered so the play state survives recomposition; autoplay is off, so nothing plays until
    // a tap.
    var playState by remember {
        mutableStateOf(LottiePlayState(autoplay = false, loopMode = LottieLoopMode.playOnce, speed = 1f))
    }
    // Stays false until the effect below first runs, so listener events before then do not trigger
    // the callback.
    var attached by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // The indication is null, so no ripple is drawn and the animation alone shows the press; taps
    // need both enabled and canVote.
    val finalModifier = Modifier
        .size(40.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled && canVote,
            onClick = {
                playState.pause()
                playState.progressRange = 0f to 1f
                if (!selected) {
                    // An unselected button animates forward from 0 toward 1, and a selected one
                    // animates in reverse from 1 toward 0, the same frames the effect seeks to.
                    playState.playForward()
                } else {
                    playState.playReverse()
                }
            },
        )
    // The callback fires when the listener reports playing, at the start of the tap's animation
    // rather than its end; the seek then snaps to the frame for the selection value captured in
    // this composition.
    val onListener: (Boolean, Boolean) -> Unit = { isPlaying, _ ->
        if (isPlaying && attached) {
            callback()
            playState.seekTo(if (selected) 1f else 0f)
        }
    }
    LottieViewWithState(
        modifier = finalModifier,
        name = animationJsonFile,
        state = playState,
        animationListener = onListener
    )
    // Keyed on selected, so this runs on entry into composition and again on each selection change.
    LaunchedEffect(selected) {
        // Mark the view as attached and move the animation to the current selection state
        attached = true
        playState.seekTo(if (selected) 1f else 0f)
    }
}

/**
 * The enabled flag chooses between the active and disabled animation files, so toggling it swaps
 * the whole animation.
 */
private fun lottieFileName(positive: Boolean, enabled: Boolean): String =
    if (positive) {
        if (enabled) "round_button_accept.json" else "round_button_accept_disabled.json"
    } else {
        if (enabled) "round_button_reject.json" else "round_button_reject_disabled.json"
    }
