/*
 * Draws a user's profile header from a nullable user plus the shared header state. From top to
 * bottom it shows the picture, name and optional badge, location, common-matches text, an
 * expandable bio and counters, then either a private-account notice or the call-to-action block.
 * The counters and call-to-action get `viewState` and `dispatchAction` directly. The picture click
 * becomes an action through `dispatchFullScreenImage`. Every user field is read null-safely, so a
 * null user still composes the frame with empty text and hidden optional rows.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.synedor.R
import com.synedor.compose.components.text.ExpandableText
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.foundation.composedTextStyle
import com.synedor.foundation.toTextStyle

/**
 * With a null `user`, the name is empty, the location, matches and bio gap are skipped, and
 * neither the private notice nor `ProfileHeaderCta` is shown. The counters still render from
 * `viewState`.
 */
@Composable
fun ProfileHeaderUserProfileView(
    modifier: Modifier = Modifier,
    viewState: ProfileHeaderState,
    user: ProfileHeaderStateUser?,
    dispatchAction: (ProfileHeaderAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(space24))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            Spacer(Modifier.width(space16))
            // The click is always attached, but it only dispatches when both the user and its
            // image are non-null. Otherwise tapping does nothing.
            ProfileHeaderPlayerPictureView(user, Modifier.clickable(onClick = {
                dispatchFullScreenImage(user, dispatchAction)
            }))
            Spacer(Modifier.width(space16))
            Column(
                modifier = Modifier.heightIn(min = 82.dp),
                verticalArrangement = Arrangement.spacedBy(space4, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                Row(modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = user?.name ?: "",
                        style = fontsLocal.current.header.headerM.composedTextStyle(),
                        maxLines = if (user?.isPro == true) 1 else Integer.MAX_VALUE,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The badge is decorative here: an empty content description and fixed 8/16
                    // horizontal padding.
                    if (user?.isPro == true) {
                        Image(
                            painter = painterResource(id = R.drawable.c3),
                            modifier = Modifier.padding(
                                start = space8,
                                end = space16
                            ),
                            contentDescription = ""
                        )
                    }
                }

                // Both null and whitespace-only locations hide the row. For example, "  " is
                // blank, so nothing is drawn.
                if (user?.location.isNullOrBlank().not()) {
                    Row(modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(0.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // The location is passed as a format argument to the `Z0` string resource.
                        // `orEmpty` only satisfies the type, because the check above already ruled
                        // out null.
                        Text(
                            text = stringResource(id = com.gardator.modules.profile.R.string.Z0, user?.location.orEmpty()),
                            style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
                        )
                    }
                }
                // A non-null result from `user?.matchesInCommonDescription` also proves `user` is
                // non-null. That is why the next line reads it without `?.`.
                if (user?.matchesInCommonDescription != null) {
                    Text(
                        text = user.matchesInCommonDescription,
                        style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
                    )
                }
            }
        }
        // The gap is added only for a non-blank bio. `ExpandableText` is still composed, with
        // empty text, when there is no bio.
        if (user?.bio.orEmpty().isNotBlank()) {
            Spacer(Modifier.height(space24))
        }
        // The bio collapses to two lines. Expanding it is left to `ExpandableText`.
        ExpandableText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = space16,
                    end = space16
                ),
            text = user?.bio.orEmpty(), maxLines = 2
        )
        Spacer(Modifier.height(space24))
        ProfileHeaderCounters(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = space16,
                    end = space16
                ),
            state = viewState,
            dispatchAction = dispatchAction
        )
        // This gap always follows the counters, whichever branch comes next.
        Spacer(Modifier.height(space24))

        // A private user gets the lock notice instead of the call-to-action. Only a non-null,
        // non-private user reaches `ProfileHeaderCta`.
        if (user?.isPrivate == true) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = space16,
                        end = space16
                    ),
                horizontalArrangement = Arrangement.spacedBy(space16),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The box is clipped to a 48.dp circle on `background2`. The icon inside draws its
                // own circular `background3` shape at the same size.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(solidColorsLocal.current.background.background2.color),
                    contentAlignment = Alignment.Center
                ) {
                    GardatorColoredIcon(
                        modifier = Modifier.size(48.dp),
                        icon = GardatorIcon.actionsLockBackground48,
                        color = solidColorsLocal.current.content.content1,
                        shape = ColoredBackgroundShape.circle(
                            color = solidColorsLocal.current.background
                                .background3
                        )
                    )
                }
                // `weight(1F)` gives the text whatever width remains after the 48.dp icon and the
                // 16 spacing, so long text wraps instead of pushing out of the row.
                Text(
                    modifier = Modifier.weight(1F),
                    text = stringResource(id = com.gardator.modules.profile.R.string.L4),
                    style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)

                )
            }
        } else if (user != null) {
            // The call-to-action reads the same `viewState` as the counters and reports through
            // the same `dispatchAction`.
            ProfileHeaderCta(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = space16,
                        end = space16
                    ),
                state = viewState,
                dispatchAction = dispatchAction
            )
            // The bottom spacer belongs only to this branch, so the private and null-user cases
            // end right after the row or the counters' gap.
            Spacer(Modifier.height(space16))
        }
    }
}

/**
 * This turns the picture tap into a `showFullScreenImage` action carrying the user's image. It
 * silently does nothing when either the user or its image is null.
 */
private fun dispatchFullScreenImage(user: ProfileHeaderStateUser?, dispatchAction: (ProfileHeaderAction) -> Unit) {
    user?.image?.let {
        dispatchAction(ProfileHeaderAction.showFullScreenImage(it))
    }
}
