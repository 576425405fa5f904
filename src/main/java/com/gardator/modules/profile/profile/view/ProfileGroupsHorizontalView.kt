/*
 * Renders the profile's groups section from a LiveData of ProfileGroupsViewState, choosing a
 * shimmer placeholder, an empty-state card, a horizontal list of group cards, or a blank padded
 * box. Taps and the section's lifecycle go back to the caller through one dispatch callback that
 * takes ProfileGroupsViewAction values. The entry composable sends subscribe when it enters
 * composition and unsubscribe when it leaves, so the caller can start and stop the updates that
 * feed viewState. The private composables only draw what they are given, and the previews call
 * them directly with sample data.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.views.GroupCardItem
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.components.title.GardatorTitleItem
import com.synedor.compose.components.title.GardatorTitleView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

const val profileGroupsViewID = "ProfileGroupsChild"

@Composable
fun ProfileGroupsHorizontalView(viewState: LiveData<ProfileGroupsViewState>, dispatch: (ProfileGroupsViewAction) -> Unit) {

    // observeAsState yields null until the LiveData holds a value. In that case the function
    // returns before the effects below are registered, so subscribe is dispatched only once a
    // first state has arrived.
    val state = viewState.observeAsState().value ?: return

    // Each state shape maps to exactly one composable. The error branch passes its message along,
    // but that composable does not draw it.
    when (state) {
        is ProfileGroupsViewState.loading -> ProfileGroupsViewLoading()
        is ProfileGroupsViewState.error -> ProfileGroupsViewError(message = state.errorMessage)
        is ProfileGroupsViewState.loaded -> ProfileGroupsViewLoaded(state.sectionTitle, state.groups, dispatch)
        is ProfileGroupsViewState.empty -> ProfileGroupsViewEmpty(state.sectionTitle, state.title, state.message, state.buttonText, dispatch)
    }

    // Keyed on Unit, this runs once each time the view enters composition, not on every
    // recomposition, so subscribe is not re-sent when the state changes.
    LaunchedEffect(Unit) {
        dispatch(ProfileGroupsViewAction.subscribe)
    }

    // onDispose runs when the view leaves composition, pairing each subscribe with one
    // unsubscribe.
    DisposableEffect(Unit) {
        onDispose {
            dispatch(ProfileGroupsViewAction.unsubscribe)
        }
    }
}

/**
 * Draws a title row whose see-all action dispatches showAllGroups, then a horizontal list. The
 * list holds one leading LoadedGroupItem entry followed by one entry per group, so four groups
 * give five entries.
 */
@Composable
private fun ProfileGroupsViewLoaded(title: String, groups: List<GroupCardItem>, dispatch: (ProfileGroupsViewAction) -> Unit) {

    Column {
        GardatorTitleView(
            GardatorTitleItem.Content(title),
            GardatorTitleItem.Ender.action(getString(R.string.profile_groups_see_all).orEmpty())
        ) {
            dispatch(ProfileGroupsViewAction.showAllGroups)
        }

        HorizontalList {
            item {
                LoadedGroupItem(dispatch = dispatch)(this)
            }

            // Items are created by index. Each entry gets the whole list plus its index, and the
            // returned content is invoked with the item scope and that index.
            items(groups.size) {
                ProfileGroupsItemContent(items = groups, dispatch = dispatch)(this, it)
            }
        }
    }
}

/**
 * Mirrors the loaded layout with placeholders: a 120×26 dp shimmer in place of the title, then a
 * lazy row of placeholder cards with the same horizontal padding and gaps.
 */
@Composable
private fun ProfileGroupsViewLoading() {
    Column(
        modifier = Modifier.padding(
            vertical = space4
        )
    ) {
        ShimmerView(
            modifier = Modifier
                .padding(horizontal = space16)
                .padding(bottom = space16)
                .height(26.dp)
                .width(120.dp)
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = space16),
            horizontalArrangement = Arrangement.spacedBy(space16)
        ) {
            // The LazyListScope is handed to the helper so it can add the placeholder items
            // itself.
            ProfileGroupsViewLoadingRowContent(this)
        }
        // Trailing space below the placeholder cards; the empty state ends with the same space16
        // spacer.
        Spacer(modifier = Modifier.height(space16))
    }
}

/**
 * Shows the section title over a non-clickable card with an illustration, a centred title and
 * message, and a create button.
 */
@Composable
private fun ProfileGroupsViewEmpty(sectionTitle: String, title: String, message: String, buttonText: String, dispatch: (ProfileGroupsViewAction) -> Unit) {
    Column(modifier = Modifier.padding(horizontal = space16, vertical = space4)) {

        Text(
            text = sectionTitle,
            modifier = Modifier.padding(bottom = space16),
            style = TextStyle.gardator.headerS
        )

        // Because onClick is null, the card itself ignores taps; only the button below dispatches
        // an action.
        card(
            modifier = Modifier.fillMaxWidth(),
            onClick = null,
        ) {

            Column(
                modifier = Modifier.padding(space16),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(space16),
            ) {
                // The row has a fixed 56 dp height and top alignment, so the illustration keeps
                // the same slot whatever its intrinsic size.
                Row(
                    modifier = Modifier
                        .height(56.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_user_group_background),
                        contentDescription = null
                    )
                }

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(space4)
                ) {
                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        style = TextStyle.gardator.headerXS
                    )

                    Text(
                        text = message,
                        textAlign = TextAlign.Center,
                        style = TextStyle.gardator.bodyS70
                    )
                }

                GardatorButton(
                    text = buttonText,
                    style = ButtonStyle.EnergyPrimaryS,
                    icon = GardatorIcon.navigationAdd16
                ) {
                    // This is the only action the empty state can send.
                    dispatch(ProfileGroupsViewAction.startCreateGroup)
                }

            }

        }
        Spacer(modifier = Modifier.height(space16))

    }
}

// The error state only reserves an empty, padded box; the message is not displayed.
@Composable
private fun ProfileGroupsViewError(message: String?) {
    Box(modifier = Modifier.padding(vertical = space4)) {

    }
}

/**
 * The preview uses a no-op dispatch, so taps on the see-all action or on the cards do nothing.
 */
@Composable
@Preview
private fun ProfileGroupsViewLoadedPreview() {
    ProfileGroupsViewLoaded(
        "My Groups",
        listOf(
            GroupCardItem(id = "1234", name = "Group name", picture = null, membersCount = 120),
            GroupCardItem(id = "5678", name = "Longer group name", picture = null, membersCount = 58),
            GroupCardItem(id = "91011", name = "Third group", picture = null, membersCount = 84),
            GroupCardItem(id = "121314", name = "Last group", picture = null, membersCount = 123456)
        )
    ) { }
}

@Composable
@Preview
private fun ProfileGroupsViewLoadingPreview() {
    ProfileGroupsViewLoading()
}

@Composable
@Preview
private fun ProfileGroupsViewEmptyPreview() {
    // The section title is hard-coded, while the other texts come from the module's string
    // resources.
    ProfileGroupsViewEmpty(
        "My Groups",
        stringResource(id = R.string.profile_groups_empty_title),
        stringResource(id = R.string.profile_groups_empty_msg),
        stringResource(id = R.string.profile_groups_empty_button)
    ) {}
}
