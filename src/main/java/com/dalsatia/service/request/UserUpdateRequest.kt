/*
 * Builds a partial user update in which every field starts as null, meaning "leave unchanged".
 * Each with method returns a new copy with one field replaced, so calls can be chained without
 * changing the original. toMap then emits only the fields that were set, under snake_case keys.
 */
package com.dalsatia.service.request

import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.UserVisibility
import java.util.Date

/**
 * The fields are private, so toMap is the only way their values leave an instance.
 */
data class UserUpdateRequest(
  private val email: String? = null,
  private val phone: String? = null,
  private val fullName: String? = null,
  private val gender: Gender? = null,
  private val birthDate: Date? = null,
  private val bio: String? = null,
  private val password: String? = null,
  private val picture: ByteArray? = null,
  private val acceptsPrivacy: Boolean? = null,
  private val acceptsCommercial: Boolean? = null,
  private val communicationsLanguage: String? = null,
  private val userVisibility: UserVisibility? = null
) {

  fun toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    email?.let { map["email"] = it }
    phone?.let { map["phone"] = it }
    fullName?.let { map["full_name"] = it }
    gender?.let { map["gender"] = it }
    birthDate?.let { map["birth_date"] = it }
    bio?.let { map["bio"] = it }
    password?.let { map["password"] = it }
    picture?.let { map["picture"] = it }
    acceptsPrivacy?.let { map["accepts_privacy"] = it }
    acceptsCommercial?.let { map["accepts_commercial"] = it }
    communicationsLanguage?.let { map["communications_language"] = it }
    // The key differs from the field name, and the stored value is rawValue rather than the enum
    // itself.
    userVisibility?.let { map["privacy_profile"] = it.rawValue }
    return map
  }

  /**
   * Passing null clears a value set earlier, which drops its key from toMap.
   */
  fun withEmail(email: String?): UserUpdateRequest {
    return copy(email = email)
  }

  fun withPhone(phone: String?): UserUpdateRequest {
    return copy(phone = phone)
  }

  fun withFullName(fullName: String?): UserUpdateRequest {
    return copy(fullName = fullName)
  }

  fun withGender(gender: Gender?): UserUpdateRequest {
    return copy(gender = gender)
  }

  fun withBirthDate(birthDate: Date?): UserUpdateRequest {
    return copy(birthDate = birthDate)
  }

  fun withBio(bio: String?): UserUpdateRequest {
    return copy(bio = bio)
  }

  fun withPassword(password: String?): UserUpdateRequest {
    return copy(password = password)
  }

  /**
   * The array is kept by reference, and the data-class equals and hashCode compare it by identity,
   * not content.
   */
  fun withPicture(picture: ByteArray?): UserUpdateRequest {
    return copy(picture = picture)
  }

  fun withAcceptsPrivacy(acceptsPrivacy: Boolean?): UserUpdateRequest {
    return copy(acceptsPrivacy = acceptsPrivacy)
  }

  fun withAcceptsCommercial(acceptsCommercial: Boolean?): UserUpdateRequest {
    return copy(acceptsCommercial = acceptsCommercial)
  }

  fun withCommunicationsLanguage(communicationsLanguage: String?): UserUpdateRequest {
    return copy(communicationsLanguage = communicationsLanguage)
  }

  /**
   * The parameter is non-null, so unlike the other with methods this cannot reset visibility to
   * absent.
   */
  fun withUserVisibility(userVisibility: UserVisibility): UserUpdateRequest {
    return copy(userVisibility = userVisibility)
  }
}
