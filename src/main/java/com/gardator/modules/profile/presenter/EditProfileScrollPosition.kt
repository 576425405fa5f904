/*
 * Declares two scroll targets for the edit screen: top and location.
 */
package com.gardator.modules.profile.presenter

enum class EditProfileScrollPosition {
    top,
    location
}
