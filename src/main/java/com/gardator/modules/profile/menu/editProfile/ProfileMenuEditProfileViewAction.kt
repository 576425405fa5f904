/*
 * Lists, as one sealed type, every input the edit-profile screen sends into its MVI flow, so a
 * `when` over it can be exhaustive. Inputs with no data are singleton objects, and inputs that
 * carry data are data classes. Their payloads are new field values, a picked file, a location, an
 * update result or a callback.
 */
package com.gardator.modules.profile.menu.editProfile

import com.dalsatia.model.people.Gender
import com.gardator.mozart.architecture.mvi.ViewAction
import java.io.File
import java.util.Date

sealed class ProfileMenuEditProfileViewAction : ViewAction {
    object onViewCreated : ProfileMenuEditProfileViewAction()

    object showDiscardDialog : ProfileMenuEditProfileViewAction()

    data class changeName(
        val text: String
    ) : ProfileMenuEditProfileViewAction()

    data class changeEmail(
        val text: String
    ) : ProfileMenuEditProfileViewAction()

    /**
     * The file is nullable, so handlers must also accept a changePicture that carries no image.
     */
    data class changePicture(
        val image: File?
    ) : ProfileMenuEditProfileViewAction()

    object profileChangePicture : ProfileMenuEditProfileViewAction()

    object profileEasterEggTriggered : ProfileMenuEditProfileViewAction()

    data class changePhone(
        val text: String
    ) : ProfileMenuEditProfileViewAction()

    data class changeDateOfBirth(
        val date: Date
    ) : ProfileMenuEditProfileViewAction()

    /**
     * The gender arrives as its view-state type, while openGenderSelector's callback hands back a
     * plain Gender.
     */
    data class changeGender(
        val gender: ProfileEditGenderViewState
    ) : ProfileMenuEditProfileViewAction()

    data class changeDescription(
        val text: String
    ) : ProfileMenuEditProfileViewAction()

    object profileEdit : ProfileMenuEditProfileViewAction()

    object dismiss : ProfileMenuEditProfileViewAction()

    object openEditInterests : ProfileMenuEditProfileViewAction()

    object openEditSportPreferences : ProfileMenuEditProfileViewAction()

    object openEditPassword : ProfileMenuEditProfileViewAction()

    object saveProfile : ProfileMenuEditProfileViewAction()

    /**
     * Success and failure of a save both come through this one action, told apart by the wrapped
     * result.
     */
    data class showOutcome(val result: ProfileUpdateResult) : ProfileMenuEditProfileViewAction()

    object openLocationFinder : ProfileMenuEditProfileViewAction()

    data class locationSelected(val location: ProfileEditLocationViewState) : ProfileMenuEditProfileViewAction()

    /**
     * The action here is a raw String, not a typed value.
     */
    data class profileEditLocation(val action: String) : ProfileMenuEditProfileViewAction()

    /**
     * Equality of this data class compares the stored function object, so two actions built from
     * separate lambdas are unequal.
     */
    data class openGenderSelector(val onSelect: (Gender) -> Unit) : ProfileMenuEditProfileViewAction()
}
