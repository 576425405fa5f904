/*
 * Lists the results an edit-profile action can produce: an updated user, a selected image path
 * that may be null, or a saving-image signal with no payload.
 */
package com.gardator.modules.profile.menu.editProfile

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileMenuEditProfileActionResult : ActionResult {
    data class updateUser(
        val user: ProfileMenuEditUser,
    ) : ProfileMenuEditProfileActionResult()

    data class showImageSelected(
        val imagePath: String?,
    ) : ProfileMenuEditProfileActionResult()

    object isSavingImage : ProfileMenuEditProfileActionResult()
}
