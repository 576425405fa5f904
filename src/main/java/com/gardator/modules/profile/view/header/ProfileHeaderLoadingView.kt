/*
 * Draws a loading placeholder for the profile header: shimmer blocks stand in for the avatar and
 * two text lines, while the counters and the call-to-action row are drawn with the real state. The
 * caller's viewState and dispatchAction are passed unchanged to both of those child views. The
 * call-to-action row is left out only when the user is known to be private.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

@Composable
fun ProfileHeaderLoading(
    modifier: Modifier = Modifier,
    viewState: ProfileHeaderState,
    user: ProfileHeaderStateUser?,
    dispatchAction: (ProfileHeaderAction) -> Unit
) {
    // The top padding and spacedBy both use space24, so the first row is inset from the top by the
    // same gap that separates every child of this column.
    Column(
        modifier = modifier.padding(top = space24),
        verticalArrangement = Arrangement.spacedBy(space24),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The row has no horizontal padding, so this spacer supplies the start inset.
            Spacer(modifier = Modifier.width(space16))

            // Circular 72dp shimmer in the avatar's place.
            ShimmerView(
                modifier = Modifier
                    .clip(shape = CircleShape)
                    .size(72.dp)
            )

            Spacer(modifier = Modifier.width(space16))

            // The 74dp height roughly matches the 72dp avatar, and CenterVertically centres the
            // two bars, 24dp and 16dp tall with space8 between them, inside that height after the
            // space4 top padding.
            Column(
                modifier = Modifier
                    .height(74.dp)
                    .padding(top = space4),
                verticalArrangement = Arrangement.spacedBy(space8, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
            ) {
                ShimmerView(
                    modifier = Modifier
                        .height(24.dp)
                        .width(150.dp)
                )
                ShimmerView(
                    modifier = Modifier
                        .height(16.dp)
                        .width(100.dp)
                )
            }
        }
        // Counters are not shimmered; they render from viewState even while the header is loading.
        ProfileHeaderCounters(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = space16, end = space16)
                .padding(bottom = space4),
            state = viewState,
            dispatchAction = dispatchAction,
        )

        // A null user does not count as private, so the call-to-action row still shows when no
        // user is available.
        if (user?.isPrivate != true) {
            ProfileHeaderCta(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = space16, end = space16),
                state = viewState,
                dispatchAction = dispatchAction,
            )
            Box(contentAlignment = Alignment.TopStart) {}
        }
    }
}
