/*
 * Draws the edit-profile form from the latest state and turns every user input into an action sent
 * through dispatch, leaving all changes to whoever handles those actions. The fields show values
 * taken from state.user, so typed text appears only once the handler publishes an updated state.
 * Nothing is drawn until the LiveData holds a value.
 */
package com.gardator.modules.profile.menu.editProfile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.R
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarTextButton
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * The edit-profile form: each field sends its change action, the rows open their pickers, and the
 * bar's button saves (closing with unsaved changes asks first).
 */
@Composable
fun ProfileMenuEditProfileView(
    viewState: LiveData<ProfileMenuEditProfileViewState>,
    dispatch: (ProfileMenuEditProfileViewAction) -> Unit
) {
    // Placed before the null check below, so onViewCreated is sent on the first composition even
    // while the LiveData is still empty; the Unit key keeps it from running again on
    // recomposition.
    LaunchedEffect(Unit) { dispatch(ProfileMenuEditProfileViewAction.onViewCreated) }
    // Returns with nothing drawn while no state has been posted; each later value recomposes from
    // here.
    val state = viewState.observeAsState().value ?: return
    val user = state.user
    // The close lambda reads hasChanges from the state of the latest composition: when hasChanges
    // is true it asks for the discard dialog, and when it is false it dismisses directly.
    GardatorNavigationBar(
        titleText = stringResource(R.string.profile_edit_user_field),
        navOnClose = {
            dispatch(if (state.hasChanges) ProfileMenuEditProfileViewAction.showDiscardDialog else ProfileMenuEditProfileViewAction.dismiss)
        },
        trailingTextButtonLeft = GardatorNavigationBarTextButton(text = R.string.save) {
            // Save carries no field values; whatever was sent through the change actions is all
            // the handler has to work from.
            dispatch(ProfileMenuEditProfileViewAction.saveProfile)
        }
    ) {
        // verticalScroll is applied before padding, so the horizontal padding sits inside the
        // scrolling area.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = space16),
            verticalArrangement = Arrangement.spacedBy(space8)
        ) {
            Text(
                text = stringResource(R.string.profile_edit_picture),
                modifier = Modifier.clickable { dispatch(ProfileMenuEditProfileViewAction.profileChangePicture) }
            )
            // Each keystroke sends changeName with the full new text; because value comes from
            // state, the field keeps showing the old text until the state is updated.
            TextField(
                value = user.fullName,
                onValueChange = { dispatch(ProfileMenuEditProfileViewAction.changeName(it)) },
                label = { Text(stringResource(R.string.profile_edit_name_field)) }
            )
            TextField(
                value = user.email,
                onValueChange = { dispatch(ProfileMenuEditProfileViewAction.changeEmail(it)) },
                label = { Text(stringResource(R.string.profile_edit_user_field)) }
            )
            // A null phone is shown as an empty field, and clearing the field sends an empty
            // string, not null; the bio field below behaves the same way.
            TextField(
                value = user.phone ?: "",
                onValueChange = { dispatch(ProfileMenuEditProfileViewAction.changePhone(it)) },
                label = { Text(stringResource(R.string.profile_edit_phone_field)) }
            )
            DateField(date = user.birthDate, onDateSelected = { dispatch(ProfileMenuEditProfileViewAction.changeDateOfBirth(it)) })
            // The selector action carries a callback, so the chosen gender comes back as a second
            // dispatch, changeGender, after mapping with toGenderViewState.
            GenderField(gender = user.gender.name, onClick = {
                dispatch(ProfileMenuEditProfileViewAction.openGenderSelector { gender ->
                    dispatch(ProfileMenuEditProfileViewAction.changeGender(gender.toGenderViewState()))
                })
            })
            // An empty displayLocation is passed as null, alongside the placeholder hint; tapping
            // either the row or its value opens the same location finder.
            InfoRow(
                value = state.userLocation.displayLocation.ifEmpty { null },
                hint = stringResource(R.string.profile_edit_location_placeholder),
                onRowClick = { dispatch(ProfileMenuEditProfileViewAction.openLocationFinder) },
                onValueClick = { dispatch(ProfileMenuEditProfileViewAction.openLocationFinder) }
            )
            TextField(
                value = user.bio ?: "",
                onValueChange = { dispatch(ProfileMenuEditProfileViewAction.changeDescription(it)) },
                label = { Text(stringResource(R.string.profile_edit_bio_placeholder)) }
            )
            PasswordField(onEditClick = { dispatch(ProfileMenuEditProfileViewAction.openEditPassword) })
            // The whole Column is clickable, so a tap anywhere on the rendered item content opens
            // the sport preferences editor; the Column below works the same way for interests.
            Column(Modifier.clickable { dispatch(ProfileMenuEditProfileViewAction.openEditSportPreferences) }) {
                ProfilePlayItemContent.renderItemContent()
            }
            Column(Modifier.clickable { dispatch(ProfileMenuEditProfileViewAction.openEditInterests) }) {
                ProfileSportItemContent.renderItemContent()
            }
        }
    }
}
