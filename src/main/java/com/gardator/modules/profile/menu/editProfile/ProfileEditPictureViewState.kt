/*
 * Holds the selected image path for the picture editing screen, and compares states by imagePath
 * alone.
 */
package com.gardator.modules.profile.menu.editProfile

import com.gardator.mozart.architecture.mvi.ViewState

class ProfileEditPictureViewState(
    val imagePath: String? = null,
) : ViewState {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ProfileEditPictureViewState) return false
        return this.imagePath == other.imagePath
    }

    /**
     * Equals the hash of the path multiplied by 32 (h * 31 + h), or 0 when imagePath is null.
     */
    override fun hashCode(): Int = (imagePath?.hashCode() ?: 0) * 31 + (imagePath?.hashCode() ?: 0)

    override fun toString(): String = "ProfileEditPictureViewState(imagePath=$imagePath)"
}
