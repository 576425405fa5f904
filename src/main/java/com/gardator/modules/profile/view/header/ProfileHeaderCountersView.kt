/*
 * Renders a row of tappable social counters for the profile header, reading matches, followers and
 * following from the header state's current user. Each column delegates to counterLabel, which
 * shows the number above its label or, when the value is missing, two shimmer placeholders.
 * Tapping a column sends the matching ProfileHeaderAction through the supplied dispatch callback.
 * The matches column and its trailing divider appear only when the user is not known to be pro, so
 * the row holds either three or two columns.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.R
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.stroke1
import com.synedor.foundation.composedTextStyle

@Composable
private fun counterLabel(counter: String?, labelId: Int) {
    // Both null and empty strings count as not loaded, so a counter of "" shows the shimmer rather
    // than a blank number.
    if (counter.isNullOrEmpty().not()) {
        // The non-null assertion relies on the check above having already excluded null.
        Text(text = counter!!, style = fontsLocal.current.header.headerM.composedTextStyle())
        Text(
            text = stringResource(labelId),
            style = fontsLocal.current.body.bodyM.composedTextStyle()
        )
    } else {
        // Placeholder while the counter is not loaded yet
        ShimmerView(
            modifier = Modifier
                .width(46.dp)
                .padding(bottom = space4)
                .height(26.dp)
        )
        // The second placeholder stands in for the label text, so the column keeps two rows while
        // loading.
        ShimmerView(
            modifier = Modifier
                .width(66.dp)
                .height(22.dp)
        )
    }
}

@Composable
fun ProfileHeaderCounters(
    modifier: Modifier = Modifier,
    state: ProfileHeaderState,
    dispatchAction: (ProfileHeaderAction) -> Unit
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // With != true, the matches column shows when currentUser is null or isPro is null or
        // false, and only an explicit true hides it.
        if (state.currentUser?.isPro != true) {
            // weight(1f) on every column splits the row width equally among the visible columns,
            // giving thirds normally and halves for a pro user.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        dispatchAction.invoke(ProfileHeaderAction.showMatches)
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                counterLabel(
                    counter = state.currentUser?.socialData?.matches,
                    labelId = R.string.profile_header_matches
                )
            }
            // The divider sits inside the same condition, so a pro user's row does not begin with
            // a separator.
            Divider(
                modifier = Modifier
                    .applyViewStyle(ViewStyle.Separator)
                    .width(1.dp)
                    .height(24.dp),
                thickness = stroke1
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    dispatchAction.invoke(ProfileHeaderAction.showFollowers)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            counterLabel(
                counter = state.currentUser?.socialData?.followers,
                labelId = R.string.profile_header_followers
            )
        }
        Divider(
            modifier = Modifier
                .applyViewStyle(ViewStyle.Separator)
                .width(1.dp)
                .height(24.dp),
            thickness = stroke1
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    dispatchAction.invoke(ProfileHeaderAction.showFollowing)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            counterLabel(
                counter = state.currentUser?.socialData?.following,
                labelId = R.string.profile_header_following
            )
        }
    }
}
