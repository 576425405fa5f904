package com.gardator.modules.profile.menu.settingsPrivacy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.R
import com.gardator.modules.profile.menu.settingsCommon.ProfileSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.ProfileSettingsSection
import com.gardator.modules.profile.menu.settingsCommon.SettingsSection
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.text.Text_Titles2
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.View
import com.synedor.figma.listItem.image
import com.synedor.figma.listItem.navigation
import com.synedor.figma.listItem.text
import com.synedor.foundation.toTextStyle
import com.synedor.utils.Context
import com.synedor.utils.OnStartEffect
import com.synedor.utils.stringText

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
    // observeAsState is given no initial value, so this is null until the LiveData first emits.
    val viewStateValue: ProfileMenuSettingsPrivacyViewState? by viewState.observeAsState()
    // Nothing here is composed while the state is null, including the loadData effect at the end,
    // so loading starts only once some state exists.
    viewStateValue?.let { viewStateValue ->
        val profileSettings = ProfileSettingsSection(
            sectionTitle = stringText(R.string.i3),
            items = listOf(
                ProfileSettingsItem(
                    title = stringText(R.string.r3),
                    description = stringText(R.string.q3),
                    icon = GardatorIcon.actionsLock24,
                    switched = viewStateValue.privateAccountEnabled
                ) {
                    // Each toggle sends the negation of the flag captured at this composition. The
                    // switch shows the new value only after an updated state is emitted.
                    dispatch(ProfileMenuSettingsPrivacyViewAction.privateAccount(!viewStateValue.privateAccountEnabled))
                }
            )
        )
        val socialActivity = ProfileSettingsSection(
            sectionTitle = stringText(R.string.n3),
            items = listOf(
                ProfileSettingsItem(
                    title = stringText(R.string.t3),
                    description = stringText(R.string.s3),
                    icon = GardatorIcon.sportsclubsPlay24,
                    switched = viewStateValue.socialNotificationsSettings.shareActivityNotificationsEnabled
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
            sectionTitle = stringText(R.string.p3),
            items = listOf(
                ProfileSettingsItem(
                    title = stringText(R.string.k3),
                    description = stringText(R.string.j3),
                    icon = GardatorIcon.interfaceLocation24,
                    switched = viewStateValue.locationEnabled
                ) {
                    dispatch(ProfileMenuSettingsPrivacyViewAction.approximateLocation(!viewStateValue.locationEnabled))
                }
            )
        )

        val termsOfUsePrivacy = ProfileSettingsSection(
            sectionTitle = stringText(R.string.x3),
            items = listOf(
                ProfileSettingsItem(
                    title = stringText(R.string.v3),
                    description = stringText(R.string.u3),
                    icon = null,
                    switched = viewStateValue.termsOfUsePrivacyEnabled
                ) {
                    dispatch(
                        ProfileMenuSettingsPrivacyViewAction.termsOfUsePrivacy(
                            !viewStateValue.termsOfUsePrivacyEnabled
                        )
                    )
                }
            )
        )

        // Zero bar padding lets the column span the full width. The title and footer text below
        // add space16 themselves.
        GardatorNavigationBar(
            title = stringText(R.string.y3),
            horizontalPadding = 0.dp,
            topPadding = 0.dp,
        ) {

            // Sections are 32 apart. The whole column scrolls, so the footer link stays reachable
            // on short screens.
            Column(
                verticalArrangement = Arrangement.spacedBy(space32),
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(top = space24)
            ) {

                SettingsSection(profileSettings)

                // Blocked accounts opens a screen instead of toggling a setting, so it is a plain
                // list row rather than a ProfileSettingsSection.
                Column(verticalArrangement = Arrangement.spacedBy(space8)) {
                    Text_Titles2(
                        text = stringText(R.string.m3),
                        modifier = Modifier
                            .padding(horizontal = space16),
                        token = fontsLocal.current.header.headerS
                    )

                    // The ender gets a null onClick, so taps are handled only by the row's own
                    // onClick.
                    Figma.ListItem.View(
                        artwork = Figma.ListItem.Model.Artwork.image(GardatorIcon.alertsError24),
                        content = Figma.ListItem.Model.Content.text(Context.localized(R.string.l3)),
                        ender = Figma.ListItem.Model.Ender.navigation(onClick = null),
                        onClick = {
                            dispatch(ProfileMenuSettingsPrivacyViewAction.openBlockedAccount)
                            dispatch(ProfileMenuSettingsPrivacyViewAction.clickedBlockedAccount)
                        }
                    )
                }

                SettingsSection(socialActivity)
                SettingsSection(location)
                SettingsSection(termsOfUsePrivacy)

                // The offset draws the link 24 higher without shrinking its layout slot, so it
                // sits 8 below the last section instead of 32.
                Text(stringText(R.string.w3), Modifier
                    .padding(horizontal = space16)
                    .offset(y = -space24)
                    .clickable {
                        dispatch(ProfileMenuSettingsPrivacyViewAction.openPrivacyPolicy)
                    },
                    style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.semantic.success),
                    )
            }
        }

        // Keep this inside the null check above. Moving it out would dispatch loadData before any
        // state has arrived.
        OnStartEffect {
            dispatch(ProfileMenuSettingsPrivacyViewAction.loadData)
        }
    }
}
