/*
 * Renders a social profile screen in Compose from a `LiveData<ProfileState>`, sending every user
 * intent back through a single `dispatchAction` callback. `ProfileView` builds the navigation bar
 * from whether the profile is the user's own, then picks a body from `status`: the open layout, a
 * blocked layout or a private layout. Each body hosts child views by string id through
 * `HostingChildView`. The previews register those same ids in an environment with preview data, so
 * the ids must match exactly. On entering composition the screen dispatches load then subscribe,
 * and on leaving it dispatches unsubscribe.
 */
package com.gardator.modules.profile.profile.view

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileAction
import com.gardator.modules.profile.profile.model.ProfileSection
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.modules.profile.profile.model.ProfileStateStatus
import com.gardator.mozart.architecture.child.EnvironmentProvider
import com.gardator.mozart.architecture.child.HostingChildView
import com.gardator.mozart.architecture.child.globalEnvironment
import com.gardator.mozart.architecture.mvi.register
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.TabSelectorComponentView
import com.synedor.compose.components.TabSelectorComponentViewTheme
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.GardatorTextStyle
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.viewStyle

/**
 * A view responsible for coordinating the display of the profile-related views.
 *
 * This view can load 3 distinct views (Blocked View, Open View, Privy View), based of flags from the [ProfileState].
 *
 * @param viewState Live data containing the current state of the profile view.
 * @param dispatchAction Callback to handle relevant [ProfileAction].
 */
@Composable
fun ProfileView(viewState: LiveData<ProfileState>, dispatchAction: (ProfileAction) -> Unit) {
    // `observeAsState` yields null until the LiveData holds a value, and then nothing is composed.
    // Because of this early return, the load and subscribe effect further down is only reached
    // once the LiveData already has a value.
    val value = viewState.observeAsState().value ?: return
    //handle Navigation Bar properties
    val actions = if (value.isOwnProfile()) {
        // The user's own profile gets options and chat buttons; any other profile gets a single
        // share button.
        listOf(
            GardatorNavigationBarIconButton(
                GardatorIcon.navigationMenu24, action = { dispatchAction(ProfileAction.showOptions) }
            ),
            GardatorNavigationBarIconButton(
                GardatorIcon.actionsChat24, action = { dispatchAction(ProfileAction.showChat) }
            ),
        )
    } else {
        listOf(
            GardatorNavigationBarIconButton(
                GardatorIcon.actionsShare24, action = { dispatchAction(ProfileAction.shareProfile) }
            )
        )
    }

    // The own profile has no back control, yet `onClickBack` is still wired and only matters when
    // the type is `back`.
    val navigationType = if (value.isOwnProfile()) NavigationBarType.none else NavigationBarType.back
    val navigationBarTitle = stringResource(id = R.string.social_profile_title)

    GardatorNavigationBar(type = navigationType, title = navigationBarTitle, onClickBack = { dispatchAction(ProfileAction.navigateBack) }, buttons = actions, showDivider = true, elevation = 0.dp) {
        // `blocked` is matched with `is`, so it is a type that can carry data, while the other
        // statuses are compared by equality. Loading reuses the open layout, so the hosted header
        // and activity children are already in place while data arrives.
        when (value.status) {
            ProfileStateStatus.loading -> {
                OpenProfileView(value, dispatchAction)
            }

            is ProfileStateStatus.blocked -> {
                BlockedProfileView(viewState = value)
            }

            ProfileStateStatus.open -> {
                OpenProfileView(value, dispatchAction)
            }

            // An owner viewing a privy profile still sees the open layout, because privacy only
            // hides content from other users.
            ProfileStateStatus.privy -> {
                //if own profile, no need for privy state
                if (value.isOwnProfile()) OpenProfileView(value, dispatchAction) else PrivyProfileView()
            }

            else -> {}
        }
    }

    // The `Unit` key runs this once each time `ProfileView` enters composition, not on every state
    // change. The two actions are dispatched in this order, load and then subscribe.
    LaunchedEffect(Unit) {
        dispatchAction(ProfileAction.load)
        dispatchAction(ProfileAction.subscribe)
    }

    // Unsubscribe from channel events when the view leaves the composition.
    DisposableEffect(Unit) {
        // Pairs with the subscribe above, so each composition that subscribes also unsubscribes
        // when it is removed.
        onDispose { dispatchAction(ProfileAction.unsubscribe) }
    }
}

/**
 * A composable function that displays the open profile view.
 * @param viewState The current state of the profile view.
 * @param dispatchAction The dispatch function used to handle user actions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OpenProfileView(viewState: ProfileState, dispatchAction: (ProfileAction) -> Unit) {
    // The selected tab is kept only in local remembered state and is never dispatched, so it
    // resets to 0 whenever this composable leaves composition. It only drives the tab selector's
    // highlight here.
    var selectedTabIndexBinding by remember { mutableStateOf(0) }
    LazyColumn(
        modifier = Modifier.viewStyle(
            style = ViewStyle.Background
        )
    ) {
        //profile header - fixed, not a sticky header
        item {
            // `HostingChildView` looks up its content by this id. The same string must be
            // registered in the environment, as `Environment` does for previews, or nothing of the
            // header is shown.
            HostingChildView(id = "profileHeaderViewID") {}
        }

        // `stickyHeader` needs the opt-in above. It pins the tab bar to the top once the header
        // item scrolls out of view.
        stickyHeader {
            TabSelectorComponentView(
                modifier = Modifier.height(48.dp),
                items = viewState.sections.map { section -> section.getStringTitle() },
                theme = TabSelectorComponentViewTheme(
                    borderColor = solidColorsLocal.current.border.border2,
                    textStyleSelected = fontsLocal.current.header.headerXS,
                    textStyleUnselected = fontsLocal.current.header.headerXS,
                    borderColorSelected = solidColorsLocal.current.contentStates.disabled,
                    borderColorUnselected = solidColorsLocal.current.contentStates.disabled
                ),
                backgroundColor = R.color.white,
                selectedIndex = selectedTabIndexBinding,
                onTabSelected = { index -> selectedTabIndexBinding = index }
            )
        }

        //social slice state - handles what to show based off ViewState
        item { HostingChildView(id = "profileActivityViewID") {} }
    }
}


/**
 * A Composable function that displays a private profile view for a profile that is not the user's own.
 *
 * @param modifier Modifier for the view
 */
@Composable
fun PrivyProfileView(modifier: Modifier = Modifier) {
        // Shows the shared header, a lock row with the private-account texts, and the level child,
        // but not the activity child. The outer column scrolls, so tall content still fits.
        Column(
            modifier = modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .viewStyle(ViewStyle.Background)
        ) {
            Column(modifier = Modifier.viewStyle(ViewStyle.BackgroundWhite)) {

                HostingChildView(id = "profileHeaderViewID") {}

                Row(
                    horizontalArrangement = Arrangement.spacedBy(space16),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // Modifier order matters here: padding is applied before `size`, so the circle
                    // itself is 48 dp. The border is drawn on the clipped circle, giving a 1.5 dp
                    // ring inside that area.
                    Box(
                        modifier = Modifier
                            .padding(start = space16)
                            .padding(
                                vertical = space12
                            )
                            .size(48.dp)
                            .clip(CircleShape)
                            .border(
                                1.5.dp,
                                colorResource(com.synedor.R.color.primary),
                                CircleShape
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(com.synedor.R.drawable.ic_asset_privacy_locker),
                            contentDescription = "Lock icon"
                        )
                    }
                    Column(verticalArrangement = Arrangement.Center) {
                        Text(text = stringResource(R.string.profile_private_account_title), style = GardatorTextStyle().bodyM)
                        Text(text = stringResource(R.string.profile_private_account_description), style = GardatorTextStyle().bodyS70)
                    }
                    // The weighted spacer takes the row's leftover width, which keeps the icon and
                    // texts packed to the start.
                    Spacer(Modifier.weight(1f))
                }


                Column(modifier = Modifier.padding(top = space16)) {
                    // This id must also be registered, as `Environment` does with
                    // "ProfileLevelViewChild".
                    HostingChildView(id = "ProfileLevelViewChild") {}
                }
            }

        }
    }

/**
 * Displays the UI for a blocked user profile.
 *
 * @param modifier The [Modifier] to be applied to the layout
 * @param viewState the `ProfileState` that contains the current state of the profile view
 */
@Composable
fun BlockedProfileView(modifier: Modifier = Modifier, viewState: ProfileState) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .viewStyle(ViewStyle.Background)
    ) {
        Column(modifier = Modifier.viewStyle(ViewStyle.BackgroundWhite)) {

            HostingChildView(id = "profileHeaderViewID") {}

            // Titles are built the same way as in the open layout, so a blocked profile shows the
            // same tab names.
            val listTitles = viewState.sections.map { section -> section.getStringTitle() }

            val theme = TabSelectorComponentViewTheme(
                borderColor = solidColorsLocal.current.border.border2,
                textStyleSelected = fontsLocal.current.header.headerXS,
                textStyleUnselected = fontsLocal.current.header.headerXS,
                borderColorSelected = solidColorsLocal.current.contentStates.disabled,
                borderColorUnselected = solidColorsLocal.current.contentStates.disabled
            )
            // The selector is fixed at index 0 and gets no `onTabSelected`. `clickable(enabled =
            // false)` adds a disabled click handler on this element, so the tabs act only as a
            // display.
            TabSelectorComponentView(
                modifier = Modifier
                    .height(48.dp)
                    .clickable(enabled = false) {},
                items = listTitles,
                theme = theme,
                backgroundColor = R.color.white,
                selectedIndex = 0
            )

        }
    }
}

/**
 * Previews the open profile view in an environment
 */
@SuppressLint("UnrememberedMutableLiveState")
@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun OpenProfileViewPreviews() {
    // `Environment` must run before `ProfileView`, so that the hosted ids already have registered
    // data when `HostingChildView` resolves them.
    Environment()
    ProfileView(viewState = MutableLiveData(ProfilePreviewDataProvider.openState)) {
    }
}

/**
 * Previews the private profile view in an environment
 */
@SuppressLint("UnrememberedMutableLiveState")
@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun PrivyProfileViewPreviews() {
    Environment()
    ProfileView(viewState = MutableLiveData(ProfilePreviewDataProvider.privyState)) {
    }
}

/**
 * Previews the blocked profile view in an environment
 */
@SuppressLint("UnrememberedMutableLiveState")
@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun BlockedProfileViewPreviews() {
    Environment()
    ProfileView(viewState = MutableLiveData(ProfilePreviewDataProvider.blockedState)) {
    }
}

/**
 * Prepares the environment by registering child views with their associated preview states.
 * This function retrieves the current environment and registers the necessary states
 * for the profile header, level, matches, rankings, and activity views.
 */
@Composable
private fun Environment() {
    val context = LocalContext.current

    // Chooses the environment in which the children are registered. Inside a fragment container,
    // the top fragment must be an `EnvironmentProvider`, otherwise an `IllegalStateException` is
    // thrown. Any other context falls back to `globalEnvironment`.
    val currentEnvironment = if (context is IFragmentContainer) {
        val topFragment = context.topFragment
        (topFragment as? EnvironmentProvider)?.environment
            ?: throw IllegalStateException("Fragment ${context.topFragment} is not a Environment provider for id")
    } else {
        globalEnvironment
    }

    // Each `register` call binds a string id to a `MutableLiveData` of preview data. The ids must
    // match the `HostingChildView` ids character for character, including case:
    // "profileHeaderViewID" differs from "ProfileLevelViewChild" in style but both are used as
    // written.
    currentEnvironment.register(
        "profileHeaderViewID", data = MutableLiveData(ProfilePreviewDataProvider.headerOwnProfileState)
    ) {
    }

    currentEnvironment.register(
        "ProfileLevelViewChild", data = MutableLiveData(ProfilePreviewActivityDataProvider.levelLoadedState)
    ) {
    }

    currentEnvironment.register(
        "ProfileMatchesChild", data = MutableLiveData(ProfilePreviewActivityDataProvider.matchesLoadedState)
    ) {
    }

    currentEnvironment.register(
        "ProfileRankingsChild", data = MutableLiveData(ProfilePreviewActivityDataProvider.rankingLoadedState)
    ) {
    }

    currentEnvironment.register(
        "profileActivityViewID", data = MutableLiveData(ProfilePreviewDataProvider.activityState)
    ) {
    }
}

/**
 * The `when` is returned as an expression with no `else`, so it must cover every `ProfileSection`.
 * A new section cannot compile until it gets a title branch here.
 */
private fun ProfileSection.getStringTitle(): String {
    return when (this) {
        ProfileSection.activity -> com.synedor.utils.Context.getString2(R.string.profile_activities_tab_title)
        ProfileSection.feed -> com.synedor.utils.Context.getString2(R.string.profile_feed_tab_title)
    }
}
