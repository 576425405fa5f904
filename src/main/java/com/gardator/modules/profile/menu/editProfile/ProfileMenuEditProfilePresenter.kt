/*
 * Drives the edit-profile screen in an MVI loop: performAction turns view actions into results or
 * service calls, and reduce folds each result into a new view state. The state starts from the
 * user cached in userService, converted with toEditUser, and hasChanges is found by comparing the
 * edited user with a fresh conversion of that cached user. Text, date, gender and picture edits
 * stay local until saveProfile sends them in one request, while a selected address is saved at
 * once. Service outcomes and navigation are reported by dispatching further actions rather than by
 * results.
 */
package com.gardator.modules.profile.menu.editProfile

import com.dalsatia.model.generic.Address
import com.dalsatia.model.people.User
import com.dalsatia.service.IProfileService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.common_utils.extension.readBytesFromUri
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * If the cached user is missing or not a User, the initial state holds the empty defaults from
 * toEditUser; scrollPosition only shapes this first state, because reduce resets it to top on
 * updateUser and showImageSelected.
 */
class ProfileMenuEditProfilePresenter(
    private val userService: IUserService,
    private val profileService: IProfileService,
    scrollPosition: EditProfileScrollPosition = EditProfileScrollPosition.top,
) : MVIPresenter<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction, ProfileMenuEditProfileActionResult>(
    initialState = ProfileMenuEditProfileViewState(
        user = (userService.user.value as? User).toEditUser(),
        userLocation = ProfileEditLocationViewState(userLocation = null),
        hasChanges = false,
        isSavingImage = false,
        scrollPosition = scrollPosition,
    )
) {
    /**
     * Compares with != against the cached user converted again, so editing a field back to its
     * stored value makes hasChanges false again.
     */
    private fun ProfileMenuEditUser.hasChanges(): Boolean = (userService.user.value as? User).toEditUser() != this

    /**
     * With no cached User the left side is null, so clearing the location (null userLocation)
     * counts as unchanged.
     */
    private fun isAddressChanged(updUser: ProfileMenuEditUser): Boolean =
        (userService.user.value as? User)?.address != updUser.address.userLocation

    private fun isPictureChanged(user: ProfileMenuEditUser): Boolean {
        // changePicture stores a file URI string as imagePath, so a newly picked image differs
        // from the stored picture.
        return (userService.user.value as? User)?.picture != user.picture.imagePath
    }

    private fun onLocationSelected(
        updLocation: ProfileEditLocationViewState,
        results: (ProfileMenuEditProfileActionResult) -> Unit,
    ) {
        // The selection goes into the local state first, even when it carries an error, so the
        // view can show it.
        val updUser = requireValue.user.copy(address = updLocation)

        results(ProfileMenuEditProfileActionResult.updateUser(user = updUser))

        // A selection with a locationError never reaches the server.
        if (updLocation.locationError != null) {
            return
        }

        // When the address is unchanged, an already fulfilled Promise is used, so no call is made
        // and the fail handler below never runs.
        val request = if (isAddressChanged(updUser)) {
            when (val addressToUpdate = updLocation.userLocation) {
                // A null location means the user cleared the address, so the server copy is
                // deleted.
                null -> profileService.deleteAddress().onFulfilled {
                    dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Success(ProfileUpdateSuccessType.AddressRemoved)))
                    dispatch(action = ProfileMenuEditProfileViewAction.profileEditLocation(action = "Remove"))
                }
                else -> profileService.updateAddress(address = addressToUpdate).onFulfilled {
                    dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Success(ProfileUpdateSuccessType.AddressUpdated)))
                    dispatch(action = ProfileMenuEditProfileViewAction.profileEditLocation(action = "Update"))
                }.thenFlat { error ->
                    // An address that does not exist yet on the server gets created instead
                    if (isAddressNotFound(error)) {
                        // addAddress runs only when updateAddress fails with a not-found network
                        // error; its own outcome replaces the update's.
                        profileService.addAddress(address = addressToUpdate).onFulfilled {
                            dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Success(ProfileUpdateSuccessType.AddressCreated)))
                            dispatch(action = ProfileMenuEditProfileViewAction.profileEditLocation(action = "Create"))
                        }
                    } else {
                        // Other update errors are passed on as a failed promise so they reach the
                        // shared fail handler.
                        Promise<Address>(error)
                    }
                }
            }
        } else Promise(Address())

        // One handler reports failures from the delete, update and create paths alike.
        request.fail {
            dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Error(it)))
        }
    }

    private fun submitProfile(results: (ProfileMenuEditProfileActionResult) -> Unit) {
        val updatedUser = requireValue.user
        // Every text field, the birth date and the gender value are always sent, changed or not;
        // the address is not part of this request because onLocationSelected saves it separately.
        var updateRequest =
            UserUpdateRequest()
                .withFullName(updatedUser.fullName)
                .withBio(updatedUser.bio)
                .withPhone(updatedUser.phone)
                .withEmail(updatedUser.email)
                .withBirthDate(updatedUser.birthDate)
                .withGender(updatedUser.gender.genderValue)

        // Computed once before the call so the success handler knows whether to report a picture
        // change.
        val isPictureChanged = isPictureChanged(updatedUser)
        if (isPictureChanged) {
            // Sets isSavingImage through reduce while the bytes are read and uploaded.
            results(ProfileMenuEditProfileActionResult.isSavingImage)
            try {
                // Reading the picture bytes from the URI may throw, for example when imagePath is
                // null or unreadable.
                updateRequest = updateRequest.withPicture(picture = updatedUser.picture.imagePath.readBytesFromUri())
            } catch (e: Exception) {
                dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Error(e)))
                // Re-emitting the same user makes reduce clear isSavingImage, keeping the user's
                // edits.
                results(ProfileMenuEditProfileActionResult.updateUser(user = updatedUser))
                return
            }
        }

        // On success the screen is dismissed before the outcome and the profileEdit action are
        // dispatched.
        userService.updateUser(request = updateRequest).onFulfilled {
            dispatch(action = ProfileMenuEditProfileViewAction.dismiss)
            dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Success(ProfileUpdateSuccessType.ProfileUpdated)))
            dispatch(action = ProfileMenuEditProfileViewAction.profileEdit)
            if (isPictureChanged) {
                dispatch(action = ProfileMenuEditProfileViewAction.profileChangePicture)
            }
        }.fail {
            dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Error(it)))
        }
    }

    /**
     * Fetches the user from the server and replaces any local edits with it; on failure the error
     * is shown and the screen closes.
     */
    private fun loadUser(results: (ProfileMenuEditProfileActionResult) -> Unit) {
        userService.refreshUser().onFulfilled { user ->
            results(ProfileMenuEditProfileActionResult.updateUser(user = user.toEditUser()))
        }.fail {
            dispatch(action = ProfileMenuEditProfileViewAction.showOutcome(ProfileUpdateResult.Error(it)))
            dispatch(action = ProfileMenuEditProfileViewAction.dismiss)
        }
    }

    override fun performAction(
        action: ProfileMenuEditProfileViewAction, results: (ProfileMenuEditProfileActionResult) -> Unit,
    ) {
        // Each change action copies one field onto requireValue.user; changePicture with a null
        // image gives a null imagePath.
        when (action) {
            is ProfileMenuEditProfileViewAction.onViewCreated -> loadUser(results)
            is ProfileMenuEditProfileViewAction.changeName ->
                results(
                    ProfileMenuEditProfileActionResult.updateUser(
                        user = requireValue.user.copy(fullName = action.text)
                    )
                )
            is ProfileMenuEditProfileViewAction.changeEmail ->
                results(
                    ProfileMenuEditProfileActionResult.updateUser(
                        user = requireValue.user.copy(email = action.text)
                    )
                )
            is ProfileMenuEditProfileViewAction.changePhone ->
                results(
                    ProfileMenuEditProfileActionResult.updateUser(
                        user = requireValue.user.copy(phone = action.text)
                    )
                )
            is ProfileMenuEditProfileViewAction.changeDescription ->
                results(
                    ProfileMenuEditProfileActionResult.updateUser(
                        user = requireValue.user.copy(bio = action.text)
                    )
                )
            is ProfileMenuEditProfileViewAction.changeDateOfBirth ->
                results(
                    ProfileMenuEditProfileActionResult.updateUser(
                        user = requireValue.user.copy(birthDate = action.date)
                    )
                )
            is ProfileMenuEditProfileViewAction.changeGender ->
                results(
                    ProfileMenuEditProfileActionResult.updateUser(
                        user = requireValue.user.copy(gender = action.gender)
                    )
                )
            is ProfileMenuEditProfileViewAction.changePicture ->
                results(
                    ProfileMenuEditProfileActionResult.showImageSelected(
                        imagePath = action.image?.toURI()?.toString()
                    )
                )
            is ProfileMenuEditProfileViewAction.locationSelected -> onLocationSelected(
                action.location, results
            )
            is ProfileMenuEditProfileViewAction.saveProfile -> submitProfile(results = results)
            else -> {}
        }
    }

    /**
     * updateUser rebuilds the whole state: userLocation mirrors user.address, hasChanges is
     * recomputed against the cached user, isSavingImage is cleared and scroll goes to top.
     * showImageSelected forces hasChanges to true even if the same image is picked again.
     */
    override fun reduce(
        currentViewState: ProfileMenuEditProfileViewState, result: ProfileMenuEditProfileActionResult,
    ): ProfileMenuEditProfileViewState =
        when (result) {
            is ProfileMenuEditProfileActionResult.updateUser -> ProfileMenuEditProfileViewState(
                user = result.user,
                userLocation = result.user.address,
                hasChanges = result.user.hasChanges(),
                isSavingImage = false,
                scrollPosition = EditProfileScrollPosition.top
            )

            is ProfileMenuEditProfileActionResult.showImageSelected ->
                currentViewState.copy(
                    user = currentViewState.user.copy(
                        picture = ProfileEditPictureViewState(imagePath = result.imagePath)
                    ), hasChanges = true, isSavingImage = false, scrollPosition = EditProfileScrollPosition.top
                )
            // Only flips the saving flag; the user and hasChanges are kept.
            ProfileMenuEditProfileActionResult.isSavingImage -> currentViewState.copy(
                isSavingImage = true,
            )
        }
}
