/*
 * Supports the edit-profile presenter by classifying address errors and by mapping the domain User
 * and Gender into the screen's edit models, with defaults for null values.
 */
package com.gardator.modules.profile.menu.editProfile

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.gardator.modules.profile.model.toLocalizedString

/**
 * True only for a network AnemoneException that reports not found; the presenter uses it to fall
 * back from updating an address to creating one.
 */
fun isAddressNotFound(exception: Exception): Boolean = exception.addressNotFound()

private fun Exception.addressNotFound() =
    this is AnemoneException.network && this.isNotFoundError()

private val sampleUser = ProfileMenuEditUser(
    id = "000",
    fullName = "Juanita Banana",
    picture = ProfileEditPictureViewState(),
    email = "juanita@banana.example",
    phone = "+34 600000000",
    gender = Gender.hidden.toGenderViewState(),
    birthDate = null,
    bio = "In a little quiet town / Just south of the Mexican border / " + "There lived a lovely Juanita / A banana grower's daughter",
    address = ProfileEditLocationViewState(null)
)

/**
 * A null gender keeps a null value and is shown as "Undefined".
 */
fun Gender?.toGenderViewState(): ProfileEditGenderViewState =
    ProfileEditGenderViewState(genderValue = this, name = this?.toLocalizedString() ?: "Undefined")

/**
 * A null user gives an empty id, name and email, while phone, birthDate and bio stay null;
 * locationError is placed only into the address state.
 */
fun User?.toEditUser(locationError: LocationError? = null) = ProfileMenuEditUser(
    this?.id?.value.orEmpty(),
    this?.fullName.orEmpty(),
    ProfileEditPictureViewState(this?.picture),
    this?.email.orEmpty(),
    this?.phone,
    this?.gender.toGenderViewState(),
    this?.birthDate,
    this?.bio,
    ProfileEditLocationViewState(this?.address, locationError = locationError)
)
