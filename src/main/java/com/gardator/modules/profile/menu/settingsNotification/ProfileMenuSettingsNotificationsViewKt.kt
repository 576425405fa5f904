/*
 * Renders the notification settings screen from a LiveData view state and turns each user tap into
 * a view action sent through the dispatch callback. The private composable observes the state and
 * draws nothing until a first value arrives. It then builds one toggle row per setting and lays
 * them out in a scrolling column: a social section, a priority-alert row, a commercial section and
 * a linked-tenant section. Private extension functions on the dispatch function type compute each
 * toggle's new value by negating the value held in the state, then wrap it in the matching action.
 * The public entry point only forwards to the private composable.
 */
package com.gardator.modules.profile.menu.settingsNotification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.R
import com.gardator.modules.profile.menu.settingsCommon.ProfileSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.ProfileSettingsSection
import com.gardator.modules.profile.menu.settingsCommon.SettingsSection
import com.gardator.modules.profile.menu.settingsCommon.model.UserLinkedTenant
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.showListItem
import com.synedor.utils.Context
import com.synedor.utils.OnResume
import com.synedor.utils.getString

@Composable
private fun settingsNotificationsContent(
    data: LiveData<ProfileMenuSettingsNotificationsViewState>,
    dispatch: (ProfileMenuSettingsNotificationsViewAction) -> Unit
) {
    // observeAsState is called without an initial value, so state is null until the LiveData holds
    // a value.
    val state by data.observeAsState()
    // Returning here skips the whole layout and also the OnResume call at the bottom, so this
    // composable dispatches no loadData until a non-null state exists.
    val s = state ?: return

    // Each action lambda captures s from this composition, so the toggled value is derived from
    // the state that drew the row, not from the switch itself.
    val follows = ProfileSettingsItem(
        label = getString(R.string.profile_settings_notifications_follow_up),
        icon = GardatorIcon.interfaceUserAdd24,
        toggle = s.socialNotificationsSettings.followsNotificationsEnabled,
        action = { dispatch.onFollowUpToggled(state = s) }
    )

    val likes = ProfileSettingsItem(
        label = getString(R.string.profile_settings_notifications_likes),
        icon = GardatorIcon.lifeHeart24,
        toggle = s.socialNotificationsSettings.likesNotificationsEnabled,
        action = { dispatch.onLikeToggled(state = s) }
    )

    val comments = ProfileSettingsItem(
        label = getString(R.string.profile_settings_notifications_comments),
        icon = GardatorIcon.actionsMessage24,
        toggle = s.socialNotificationsSettings.commentsNotificationsEnabled,
        action = { dispatch.onCommentToggled(state = s) }
    )

    val tags = ProfileSettingsItem(
        label = getString(R.string.profile_settings_notifications_tags),
        description = getString(R.string.profile_settings_notifications_tags_description),
        icon = GardatorIcon.interfaceTag24,
        toggle = s.socialNotificationsSettings.tagsNotificationsEnabled,
        action = { dispatch.onTagToggled(state = s) }
    )

    // The row reads getActivityNotificationsEnabled, the same field onActivityToggled negates, so
    // what is shown and what is inverted stay in step.
    val activity = ProfileSettingsItem(
        label = getString(R.string.profile_settings_notifications_activity),
        description = getString(R.string.profile_settings_notifications_activity_description),
        icon = GardatorIcon.sportsclubsPlay24,
        toggle = s.socialNotificationsSettings.getActivityNotificationsEnabled,
        action = { dispatch.onActivityToggled(state = s) }
    )

    val commercial = ProfileSettingsItem(
        label = getString(R.string.profile_settings_notifications_commercial),
        description = getString(R.string.profile_settings_notifications_commercial_description),
        icon = GardatorIcon.interfaceDiscount24,
        toggle = s.commercialEnabled,
        action = { dispatch.onCommercialToggled(state = s) }
    )

    // One row per linked tenant, kept in list order; an empty list yields a section with no items.
    val linkedRestrictionsList = s.linkedTenants.map {
        // A null active flag is drawn as off, and onTenantToggled reads null as false in the same
        // way.
        ProfileSettingsItem(
            label = it.name,
            toggle = it.active ?: false
        ) { dispatch.onTenantToggled(it) }
    }

    GardatorNavigationBar(
        titleText = getString(R.string.profile_settings_notifications_title),
    ) {
        // The column scrolls because the rows can outgrow the screen, with linked tenants adding
        // one row each.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = space32),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start
        ) {
            SettingsSection(
                ProfileSettingsSection(
                    title = getString(R.string.profile_settings_notifications_social_section),
                    items = listOf(follows, likes, comments, tags, activity)
                )
            )

            // Unlike the other rows, this one has no toggle and sends no setting value.
            Figma.ListItem.showListItem(
                artwork = Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.actionsNotification24),
                content = Figma.ListItem.Model.Content.createLabelContent(
                    Context.getString2(R.string.profile_settings_notifications_priority_alert)
                ),
                ender = Figma.ListItem.Model.Ender.createChevronEnder(action = null),
                action = {
                    dispatch(ProfileMenuSettingsNotificationsViewAction.clickedPriorityAlert)
                    dispatch(ProfileMenuSettingsNotificationsViewAction.openPriorityAlert)
                }
            )

            Spacer(modifier = Modifier.height(height = space24))

            SettingsSection(
                ProfileSettingsSection(
                    title = getString(R.string.profile_settings_notifications_commercial_section),
                    items = listOf(commercial)
                )
            )

            Spacer(modifier = Modifier.height(height = space24))

            SettingsSection(
                ProfileSettingsSection(
                    title = getString(R.string.profile_settings_notifications_linked_tenants_section),
                    items = linkedRestrictionsList
                )
            )
        }
    }

    // The loadData request is tied to OnResume and, being placed after the early return, is
    // reached only once a state has been received.
    OnResume { dispatch(ProfileMenuSettingsNotificationsViewAction.loadData) }
}

// region actions

private fun ((ProfileMenuSettingsNotificationsViewAction) -> Unit).onFollowUpToggled(
    state: ProfileMenuSettingsNotificationsViewState
) {
    // Example: if followsNotificationsEnabled is true, newState is false and
    // followUpNotifications(false) is dispatched.
    val newState = !state.socialNotificationsSettings.followsNotificationsEnabled
    invoke(ProfileMenuSettingsNotificationsViewAction.followUpNotifications(newState))
}

private fun ((ProfileMenuSettingsNotificationsViewAction) -> Unit).onLikeToggled(
    state: ProfileMenuSettingsNotificationsViewState
) {
    // The new value is always the inverse of the likes flag in the captured state.
    val newState = !state.socialNotificationsSettings.likesNotificationsEnabled
    invoke(ProfileMenuSettingsNotificationsViewAction.likeNotifications(newState))
}

private fun ((ProfileMenuSettingsNotificationsViewAction) -> Unit).onCommentToggled(
    state: ProfileMenuSettingsNotificationsViewState
) {
    // Negates the comments flag from the state captured when the row was built.
    val newState = !state.socialNotificationsSettings.commentsNotificationsEnabled
    invoke(ProfileMenuSettingsNotificationsViewAction.commentNotifications(newState))
}

private fun ((ProfileMenuSettingsNotificationsViewAction) -> Unit).onTagToggled(
    state: ProfileMenuSettingsNotificationsViewState
) {
    // Same inversion pattern for tag notifications.
    val newState = !state.socialNotificationsSettings.tagsNotificationsEnabled
    invoke(ProfileMenuSettingsNotificationsViewAction.tagNotifications(newState))
}

private fun ((ProfileMenuSettingsNotificationsViewAction) -> Unit).onActivityToggled(
    state: ProfileMenuSettingsNotificationsViewState
) {
    // Inverts getActivityNotificationsEnabled, the field the activity row displays.
    val newState = !state.socialNotificationsSettings.getActivityNotificationsEnabled
    invoke(ProfileMenuSettingsNotificationsViewAction.getActivityNotifications(newState))
}

private fun ((ProfileMenuSettingsNotificationsViewAction) -> Unit).onCommercialToggled(
    state: ProfileMenuSettingsNotificationsViewState
) {
    // The negation is done inline: commercialEnabled true sends commercialCommunications(false).
    invoke(ProfileMenuSettingsNotificationsViewAction.commercialCommunications(!state.commercialEnabled))
}

private fun ((ProfileMenuSettingsNotificationsViewAction) -> Unit).onTenantToggled(
    linkedTenant: UserLinkedTenant
) {
    // Example: active null gives !(false), so true is sent; active true sends false. The tenant id
    // lets the receiver tell which tenant changed.
    invoke(
        ProfileMenuSettingsNotificationsViewAction.toggleLinkedTenantPermission(
            linkedTenant.id,
            !(linkedTenant.active ?: false)
        )
    )
}

// endregion

@Composable
fun showSettingsNotifications(
    data: LiveData<ProfileMenuSettingsNotificationsViewState>,
    dispatch: (ProfileMenuSettingsNotificationsViewAction) -> Unit
) {
    // Forwards both arguments unchanged to the private composable.
    settingsNotificationsContent(data, dispatch)
}
