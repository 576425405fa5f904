/*
 * Carries the user fields the edit screen shows and changes, with custom equality and hashing.
 */
package com.gardator.modules.profile.menu.editProfile

import java.util.Date

data class ProfileMenuEditUser(
    val id: String,
    val fullName: String,
    val picture: ProfileEditPictureViewState,
    val email: String,
    val phone: String?,
    val gender: ProfileEditGenderViewState,
    val birthDate: Date?,
    val bio: String?,
    val address: ProfileEditLocationViewState
) {
    // The address is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ProfileMenuEditUser) return false

        // Compares fields with ==, which also handles the nullable phone, birthDate and bio, so
        // two users that differ only in address are equal.
        return id == other.id &&
            fullName == other.fullName &&
            picture == other.picture &&
            email == other.email &&
            phone == other.phone &&
            gender == other.gender &&
            birthDate == other.birthDate &&
            bio == other.bio
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals compares with the factor 31, adding 0 for each null
        // field, so equal users always hash alike.
        var result = id.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + gender.hashCode()
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (bio?.hashCode() ?: 0)
        return result
    }
}
