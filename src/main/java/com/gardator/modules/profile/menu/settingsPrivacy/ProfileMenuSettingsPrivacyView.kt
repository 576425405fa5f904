/*
 * Renders the privacy settings screen from a LiveData view state and turns each user interaction
 * into a view action passed to dispatch. The public composable forwards to a private content
 * composable, which observes the state and draws nothing until a non-null value exists. Each
 * toggle callback dispatches the negation of the flag currently held in state, so a switch only
 * appears to change when a new state is pushed back through the LiveData. The four toggle sections
 * are built first and then laid out in a scrolling column inside the navigation bar, with a
 * blocked-accounts row and a privacy policy link in between and after them.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.R
import com.gardator.modules.profile.menu.settingsCommon.ProfileSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.ProfileSettingsSection
import com.gardator.modules.profile.menu.settingsCommon.SettingsSection
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.compose.components.text.Text
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnStart

/**
 * Adds no behaviour; it passes both arguments unchanged to PrivacySettingsContent.
 */
@Composable
fun ProfileMenuSettingsPrivacyView(
    viewState: LiveData<ProfileMenuSettingsPrivacyViewState>,
    dispatch: (action: ProfileMenuSettingsPrivacyViewAction) -> Unit
) = PrivacySettingsContent(
    viewState = viewState,
    dispatch = dispatch
)

@Composable
private fun PrivacySettingsContent(
    viewState: LiveData<ProfileMenuSettingsPrivacyViewState>,
    dispatch: (action: ProfileMenuSettingsPrivacyViewAction) -> Unit
) {
    // observeAsState without an initial value yields null until the LiveData has emitted, which is
    // why the whole screen sits inside the let below; the let parameter shadows this name with the
    // non-null value.
    val viewStateValue: ProfileMenuSettingsPrivacyViewState? by viewState.observeAsState()
    viewStateValue?.let { viewStateValue ->
        val profileSettings = ProfileSettingsSection(
            title = stringResource(R.string.i3),
            items = listOf(
                ProfileSettingsItem(
                    label = stringResource(R.string.r3),
                    description = stringResource(R.string.q3),
                    icon = GardatorIcon.actionsLock24,
                    toggle = viewStateValue.privateAccountEnabled
                ) {
                    // Sends the inverse of the current flag, e.g. privateAccountEnabled true
                    // dispatches privateAccount(false); the toggle keeps showing the old value
                    // until the new state arrives.
                    dispatch(ProfileMenuSettingsPrivacyViewAction.privateAccount(!viewStateValue.privateAccountEnabled))
                }
            )
        )
        // Unlike the other sections, this one reads its flag from the nested
        // socialNotificationsSettings item, and only shareActivityNotificationsEnabled is used.
        val socialActivity = ProfileSettingsSection(
            title = stringResource(R.string.n3),
            items = listOf(
                ProfileSettingsItem(
                    label = stringResource(R.string.t3),
                    description = stringResource(R.string.s3),
                    icon = GardatorIcon.sportsclubsPlay24,
                    toggle = viewStateValue.socialNotificationsSettings.shareActivityNotificationsEnabled
                ) {
                    dispatch(
                        ProfileMenuSettingsPrivacyViewAction.shareMyActivity(
                            !viewStateValue.socialNotificationsSettings.shareActivityNotificationsEnabled
                        )
                    )
                }
            )
        )
        val location = ProfileSettingsSection(
            title = stringResource(R.string.p3),
            items = listOf(
                ProfileSettingsItem(
                    label = stringResource(R.string.k3),
                    description = stringResource(R.string.j3),
                    icon = GardatorIcon.interfaceLocation24,
                    toggle = viewStateValue.locationEnabled
                ) {
                    dispatch(ProfileMenuSettingsPrivacyViewAction.approximateLocation(!viewStateValue.locationEnabled))
                }
            )
        )

        // The only section built with a null icon.
        val termsOfUsePrivacy = ProfileSettingsSection(
            title = stringResource(R.string.x3),
            items = listOf(
                ProfileSettingsItem(
                    label = stringResource(R.string.v3),
                    description = stringResource(R.string.u3),
                    icon = null,
                    toggle = viewStateValue.termsOfUsePrivacyEnabled
                ) {
                    dispatch(
                        ProfileMenuSettingsPrivacyViewAction.termsOfUsePrivacy(
                            !viewStateValue.termsOfUsePrivacyEnabled
                        )
                    )
                }
            )
        )

        // The sections are laid out in a different order from the one they were built in: profile,
        // then the blocked-accounts block, then social activity, location and terms, then the
        // privacy policy link.
        GardatorNavigationBar(
            titleText = stringResource(R.string.y3),
        ) {

            // Children are separated by space32, and the scroll position is remembered across
            // recompositions.
            Column(
                verticalArrangement = Arrangement.spacedBy(space32),
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(top = space24)
            ) {

                SettingsSection(profileSettings)

                // The header and the blocked-accounts row are grouped with the tighter space8
                // spacing, so they read as one block within the outer 32 spacing.
                Column(verticalArrangement = Arrangement.spacedBy(space8)) {
                    Text(
                        text = stringResource(R.string.m3),
                        modifier = Modifier
                            .padding(horizontal = space16),
                        font = fontsLocal.current.header.headerS
                    )

                    // The chevron gets no action of its own, so only the row action reacts to a
                    // tap, and it dispatches two actions in a fixed order, openBlockedAccount
                    // first and then clickedBlockedAccount.
                    Figma.ListItem.showListItem(
                        artwork = Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.alertsError24),
                        content = Figma.ListItem.Model.Content.createLabelContent(stringResource(R.string.l3)),
                        ender = Figma.ListItem.Model.Ender.createChevronEnder(action = null),
                        action = {
                            dispatch(ProfileMenuSettingsPrivacyViewAction.openBlockedAccount)
                            dispatch(ProfileMenuSettingsPrivacyViewAction.clickedBlockedAccount)
                        }
                    )
                }

                SettingsSection(socialActivity)
                SettingsSection(location)
                SettingsSection(termsOfUsePrivacy)

                // The negative y offset of space24 draws the link closer to the terms section
                // above it. Offset does not change the measured layout, so the column still
                // reserves the full space32 gap before it.
                MaterialText(stringResource(R.string.w3), Modifier
                    .padding(horizontal = space16)
                    .offset(y = -space24)
                    .clickable {
                        dispatch(ProfileMenuSettingsPrivacyViewAction.openPrivacyPolicy)
                    },
                    style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.semantic.success),
                    )
            }
        }

        // Because this sits inside the non-null branch, loadData can only be dispatched once the
        // LiveData already holds a state.
        OnStart {
            dispatch(ProfileMenuSettingsPrivacyViewAction.loadData)
        }
    }
}
