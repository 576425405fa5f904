/*
 * Renders the call-to-action strip under a profile header, picking its layout from the subtype of
 * ProfileHeaderState it is given. The composable keeps no state of its own: every button only
 * wraps a ProfileHeaderAction and hands it to dispatchAction, so whatever the caller does with
 * that action decides what appears on the next recomposition. Loading flags in the state
 * (socialData.isLoading, a following state's loading, unblocking) change what is drawn here,
 * swapping a button for a shimmer or adding a progress spinner and disabling the button.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateFollowingState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

@Composable
internal fun ProfileHeaderCta(
    modifier: Modifier = Modifier,
    state: ProfileHeaderState,
    dispatchAction: (ProfileHeaderAction) -> Unit
) {
    // The caller's modifier sizes only this outer row; each branch fills the width itself.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each branch draws one variant; a state that matches none of these branches draws an
        // empty row.
        when (state) {
            is ProfileHeaderState.loading -> ShimmerView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .clip(RoundedCornerShape(percent = 50))
            )
            is ProfileHeaderState.ownProfile -> Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(space8)
            ) {
                // Both boxes have weight 1f, so the two buttons split the width left after the
                // space8 gap equally.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // Edit requests carry EditProfileScrollPosition.top plus a literal source
                    // label as the second argument.
                    GardatorButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.q0),
                        style = ButtonStyle.NavySecondaryS,
                        onClick = {
                            dispatchAction(
                                ProfileHeaderAction.editProfile(EditProfileScrollPosition.top, "Edit Profile button")
                            )
                        }
                    )
                }
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    GardatorButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = if (state.currentUser?.isPremium == true) R.string.V5 else R.string.W5),
                        style = ButtonStyle.PremiumPrimaryLightS,
                        onClick = { dispatchAction(ProfileHeaderAction.advancedStats) }
                    )
                }
            }
            is ProfileHeaderState.userProfile -> {
                // Read once here; if it is null, the whole follow slot below is skipped and the
                // message button takes its share of the row.
                val followingState = state.currentUser?.socialData?.followingState

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(space8)
                ) {
                    // socialData.isLoading is checked before the following subtype, so while it is
                    // true a 48dp shimmer replaces the button regardless of following or
                    // notFollowing.
                    followingState?.let { following ->
                        if (state.currentUser?.socialData?.isLoading == true) {
                            Box(modifier = Modifier.height(48.dp).weight(1f), contentAlignment = Alignment.Center) {
                                ShimmerView(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(36.dp),
                                    100
                                )
                            }
                        } else when (following) {
                            is ProfileHeaderStateFollowingState.following -> Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                GardatorButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(id = R.string.Z5),
                                    style = ButtonStyle.NavySecondaryS,
                                    onClick = { dispatchAction(ProfileHeaderAction.unfollow) },
                                    enabled = following.loading.not()
                                )
                                // In a Box the spinner is stacked over the button, so it shows on
                                // top of the disabled button rather than beneath it.
                                if (following.loading) {
                                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                        CircularProgressIndicator(modifier = Modifier.padding(top = space4, bottom = space4))
                                    }
                                }
                            }
                            is ProfileHeaderStateFollowingState.notFollowing -> Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                // Same pattern as the following case, but dispatches follow with
                                // the primary style; enabled is false while loading.
                                GardatorButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(id = R.string.Q5),
                                    style = ButtonStyle.NavyPrimaryS,
                                    onClick = { dispatchAction(ProfileHeaderAction.follow) },
                                    enabled = following.loading.not()
                                )
                                if (following.loading) {
                                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                        CircularProgressIndicator(modifier = Modifier.padding(top = space4, bottom = space4))
                                    }
                                }
                            }
                        }
                    }

                    // The message and overflow buttons are shown when currentUser is null or isPro
                    // is not true; for a pro user only the follow slot remains.
                    if (state.currentUser?.isPro != true) {
                        // Weighted like the follow slot, so the two share the width; the overflow
                        // button below has no weight and keeps its own size.
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            GardatorButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(id = R.string.R5),
                                style = ButtonStyle.NavySecondaryS,
                                onClick = { dispatchAction(ProfileHeaderAction.message) }
                            )
                        }
                        // Overflow button opening the user options
                        GardatorButton(
                            text = "...",
                            style = ButtonStyle.NavySecondaryS,
                            onClick = { dispatchAction(ProfileHeaderAction.userOptions) }
                        )
                    }
                }
            }
            is ProfileHeaderState.blocked -> {
                // With showUnlockButton false this branch draws nothing.
                if (state.showUnlockButton) {
                    // A Column, unlike the Box used for following, puts the spinner below the
                    // button instead of over it.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // enabled follows unblocking, passing false while an unblock is in
                        // progress.
                        GardatorButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.O5),
                            style = ButtonStyle.NavySecondaryS,
                            onClick = { dispatchAction(ProfileHeaderAction.unblock) },
                            enabled = state.unblocking.not()
                        )
                        // The spinner appears only while unblocking is true and disappears when
                        // the state clears it.
                        if (state.unblocking) {
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(modifier = Modifier.padding(top = space4, bottom = space4))
                            }
                        }
                    }
                }
            }
        }
    }
}
