/*
 * Renders the profile menu screen in Jetpack Compose from a LiveData of ProfileMenuViewState,
 * turning header and menu taps into ProfileMenuViewAction values passed to the caller's dispatch
 * callback. ProfileMenuScreen hands off to renderScaffold, which observes the LiveData, draws
 * nothing until a first value arrives, and then places ProfileHeader and ProfileMenu inside a
 * GardatorCollapsibleView. The header reads the user's name, picture and premium flag from the
 * state. The menu is built from fixed lists of ProfileMenuItem grouped into ProfileMenuSection
 * values, and one shared renderer draws each section. Lifecycle hooks dispatch subscribe on resume
 * and unsubscribe on pause.
 */
package com.gardator.modules.profile.menu

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.R
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.components.headerview.GardatorCollapsibleView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.placeholderUserState
import com.synedor.figma.avatar.userState
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle
import com.synedor.utils.Context
import com.synedor.utils.OnPause
import com.synedor.utils.OnResume

/**
 * Public entry point with no logic of its own: callers supply the state stream and an action sink,
 * and everything else happens in renderScaffold.
 */
@Composable
fun ProfileMenuScreen(
    data: LiveData<ProfileMenuViewState>,
    dispatch: (ProfileMenuViewAction) -> Unit
){
    renderScaffold(data, dispatch)
}

@Composable
private fun renderHeader(
    state: ProfileMenuViewState,
    dispatch: (ProfileMenuViewAction) -> Unit
) {
    // Read once from the theme composition local and shared by both header text lines, so they
    // always use the same color.
    val primaryTextColor = solidColorsLocal.current.content.content1
    // One avatar model is built from the name and picture URL, and both branches of the avatar
    // state below wrap this same model.
    val avatarColor = Figma.Avatar.Model.createUser(
        name = state.user.fullName,
        imageUrl = state.user.picture
    )
    Column(
        modifier = Modifier.padding(top = space8)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16),

            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the only weighted child in the Row, so the 0.8f value has no effect: the
            // column takes all the width left after the fixed 64dp avatar and the space16 gap.
            Column(
                modifier = Modifier.weight(0.8f),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                Text(
                    text = state.user.fullName,
                    style = fontsLocal.current.header.headerM.toTextStyle(primaryTextColor)
                )
                // The subtitle switches between two string resources on isPremium, so it changes
                // as soon as a new state with a different flag is observed.
                Text(
                    text = if (state.user.isPremium) stringResource(id = R.string.P1)
                    else stringResource(id = R.string.Q1),
                    modifier = Modifier
                        .padding(top = space8),
                    style = fontsLocal.current.body.bodyM.toTextStyle(primaryTextColor)
                )
            }
            // The avatar state is also chosen by isPremium: premium users get placeholderUserState
            // and others get userState, both built from avatarColor.
            Figma.Avatar.avatar(
                state = if (state.user.isPremium) {
                    Figma.Avatar.Model.State.placeholderUserState(avatarColor)
                } else {
                    Figma.Avatar.Model.State.userState(avatarColor)
                },
                size = 64.dp
            )
        }
        Row(
            modifier = Modifier
                .padding(horizontal = space16)
                .padding(top = space4),
            horizontalArrangement = Arrangement.spacedBy(space12),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The upgrade button is shown only to non-premium users. Because the row uses
            // spacedBy, no empty gap is left when it is absent, and the share button moves to the
            // start.
            if (!state.user.isPremium) {
                GardatorButton(
                    text = Context.getString2(R.string.x2),
                    style = ButtonStyle.PremiumPrimaryLightXS,
                    onClick = { dispatchPremiumSubscription(dispatch) }
                )
            }
            GardatorButton(
                text = Context.getString2(R.string.E3),
                style = ButtonStyle.EnergySecondaryXS,
                icon = GardatorIcon.actionsShare16,
                onClick =
                { dispatchShareProfile(dispatch) }
            )
        }
    }
}

/**
 * Public wrapper so the header can be placed by renderScaffold or by other screens without
 * exposing renderHeader.
 */
@Composable
fun ProfileHeader(state: ProfileMenuViewState, dispatch: (ProfileMenuViewAction) -> Unit) {
    renderHeader(state, dispatch)
}

/**
 * Both click helpers only forward a fixed action, so the real handling lives wherever dispatch is
 * implemented.
 */
private fun dispatchPremiumSubscription(dispatch: (ProfileMenuViewAction) -> Unit) {
    dispatch(ProfileMenuViewAction.showPremiumSubscription)
}

private fun dispatchShareProfile(dispatch: (ProfileMenuViewAction) -> Unit) {
    dispatch(ProfileMenuViewAction.shareProfile)
}

/**
 * Draws three titled sections separated by space16 spacers, then a standalone log-out card. Labels
 * are resolved through Context.getString2 rather than stringResource.
 */
@Composable
private fun renderMenuContent(dispatch: (ProfileMenuViewAction) -> Unit) {
    val profileMainSectionTitle = Context.getString2(R.string.H2)
    // Only the items in this first section set a description. The help and legal items leave it
    // out, so they get whatever default ProfileMenuItem declares for description.
    val profileMainSectionItems = listOf(
        ProfileMenuItem(
            label = Context.getString2(R.string.t2),
            description = Context.getString2(R.string.u2),
            icon = GardatorIcon.interfaceUser24,
            action = ProfileMenuViewAction.showEditProfile
        ),
        ProfileMenuItem(
            label = Context.getString2(R.string.I2),
            description = Context.getString2(R.string.J2),
            icon = GardatorIcon.sportsclubsPlay24,
            action = ProfileMenuViewAction.showActivity
        ),
        ProfileMenuItem(
            label = Context.getString2(R.string.L2),
            description = Context.getString2(R.string.M2),
            icon = GardatorIcon.interfaceWallet24,
            action = ProfileMenuViewAction.showPayments
        ),
        ProfileMenuItem(
            label = Context.getString2(R.string.Q2),
            description = Context.getString2(R.string.S2),
            icon = GardatorIcon.interfaceSettings24,
            action = ProfileMenuViewAction.showSettings
        )
    )
    // The order of these renderMenuSection calls is the on-screen order, because the caller places
    // this content inside a Column.
    renderMenuSection(
        section = ProfileMenuSection(
            title = profileMainSectionTitle,
            items = profileMainSectionItems
        ),
        dispatch = dispatch
    )
    Spacer(modifier = Modifier.height(space16))
    val helpSectionTitle = Context.getString2(R.string.F3)
    val helpSectionItems = listOf(
        ProfileMenuItem(
            label = Context.getString2(R.string.z2),
            icon = GardatorIcon.actionsChat24,
            action = ProfileMenuViewAction.showHelp
        ),
        ProfileMenuItem(
            label = Context.getString2(R.string.A2),
            icon = GardatorIcon.brandGardator24,
            action = ProfileMenuViewAction.showIntercom
        )
    )
    renderMenuSection(
        section = ProfileMenuSection(
            title = helpSectionTitle,
            items = helpSectionItems
        ),
        dispatch = dispatch
    )
    Spacer(modifier = Modifier.height(space16))
    val legalSectionTitle = Context.getString2(R.string.B2)
    val legalSectionItems = listOf(
        ProfileMenuItem(
            label = Context.getString2(R.string.G3),
            icon = GardatorIcon.interfaceConcept24,
            action = ProfileMenuViewAction.showTermsAndConditions
        ),
        ProfileMenuItem(
            label = Context.getString2(R.string.P2),
            icon = GardatorIcon.actionsShow24,
            action = ProfileMenuViewAction.showPrivacyPolicy
        )
    )
    renderMenuSection(
        section = ProfileMenuSection(
            title = legalSectionTitle,
            items = legalSectionItems
        ),
        dispatch = dispatch
    )
    // A space32 gap, twice the gap between sections, sets the log-out entry apart from the menu
    // groups.
    Spacer(modifier = Modifier.height(space32))
    val logOutItemBackgroundColor = solidColorsLocal.current.background.background2
    // Log-out is not drawn through renderMenuSection, so it has no title and no explicit ender.
    // Its card color is background2, the same color the scaffold paints behind the content.
    card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space8)
            .padding(bottom = space32),
        color = logOutItemBackgroundColor,
        border = null
    ) {
        // The tap dispatches logOut directly instead of going through a named helper like the
        // header buttons do.
        Figma.ListItem.showListItem(
            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                icon = GardatorIcon.actionsSignOff24
            ),
            content = Figma.ListItem.Model.Content.createLabelContent(
                labelText = Context.getString2(R.string.C2)
            ),
            action = { dispatch(ProfileMenuViewAction.logOut) }
        )
    }

}

/**
 * Draws the section title above a card that holds one list item per entry, in list order. An empty
 * items list still produces the title and an empty card.
 */
@Composable
private fun renderMenuSection(
    section: ProfileMenuSection,
    dispatch: (ProfileMenuViewAction) -> Unit
) {
    Column {
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(section.title)
        )
        card(
            modifier = Modifier
                .padding(horizontal = space16)
                .padding(top = space8),
            border = null
        ) {
            Column {
                // Each row captures its own item, so a tap dispatches exactly that item's action.
                // For example, tapping the third main-section row sends showPayments.
                section.items.forEach { item ->
                    Figma.ListItem.showListItem(
                        artwork = Figma.ListItem.Model.Artwork.createIconArtwork(item.icon),
                        content = Figma.ListItem.Model.Content.createLabelDetailContent(item.label, item.description, detailMaxLines = 1),
                        ender = Figma.ListItem.Model.Ender.noneEnder(),
                        action = { dispatch(item.action) }
                    )
                }
            }
        }
    }
}

/**
 * Public wrapper around renderMenuContent; the explicit return passes back the Unit result of that
 * composable call.
 */
@Composable
fun ProfileMenu(
    dispatch: (ProfileMenuViewAction) -> Unit
) {
    return renderMenuContent(dispatch)
}


@Composable
private fun renderScaffold(
    data: LiveData<ProfileMenuViewState>,
    dispatch: (ProfileMenuViewAction) -> Unit
) {
    // observeAsState is given no initial value, so the state stays null until the LiveData emits.
    // Until then the let block below skips the whole screen, the lifecycle hooks included.
    val state = data.observeAsState()
    // The safe cast yields null when the context is not an Activity. In that case the close
    // button's action does nothing instead of throwing.
    val activity = LocalContext.current as? Activity
    state.value?.let { viewState ->
        val statusBarLightMode = solidColorsLocal.current.background.background2
        val navigationButtons = listOf(
            GardatorNavigationBarIconButton(icon = GardatorIcon.navigationClose24, action = { activity?.finish() })
        )
        val settingsButtons = listOf(
            GardatorNavigationBarIconButton(icon = null, action = { })
        )
        // The header title is the user's full name, the same text the header's large label shows.
        GardatorCollapsibleView(
            imageUrl = null,
            headerColor = statusBarLightMode,
            title = viewState.user.fullName,
            items = navigationButtons,
            extraItems = settingsButtons,
            fadeOffset = 20f,
            headerHeight = 44.dp,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .applySolidColor(solidColorsLocal.current.background.background2)
                        .padding(top = space16)
                ) {
                    // The header takes the full view state, while the menu only needs dispatch,
                    // because all menu entries are fixed.
                    ProfileHeader(viewState, dispatch)
                    Spacer(modifier = Modifier.height(space8))
                    ProfileMenu(dispatch)
                }
            }
        )
        // Subscribe and unsubscribe are dispatched as a resume/pause pair. Because both sit inside
        // the let block, they are registered only after the first state value exists, so the very
        // first subscribe depends on the LiveData already holding a value.
        OnResume {
            dispatchSubscribe(dispatch)
        }

        OnPause {
            dispatchUnsubscribe(dispatch)
        }
    }
}

/**
 * Forwards subscribe on resume; the matching unsubscribe helper below is sent on pause.
 */
private fun dispatchSubscribe(dispatch: (ProfileMenuViewAction) -> Unit) {
    dispatch(ProfileMenuViewAction.subscribe)
}

private fun dispatchUnsubscribe(dispatch: (ProfileMenuViewAction) -> Unit) {
    dispatch(ProfileMenuViewAction.unsubscribe)
}
