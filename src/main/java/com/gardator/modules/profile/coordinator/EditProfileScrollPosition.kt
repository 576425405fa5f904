/*
 * Three constants taken by openEditProfile and by the editProfile overload in
 * ProfileIntentProvider.Internal.
 */
package com.gardator.modules.profile.coordinator

enum class EditProfileScrollPosition {
    top,
    location,
    gender
}
