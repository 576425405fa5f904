/*
 * Defines what a profile-editing screen must offer: nullable form fields that can be both read and
 * written, plus calls to fill gender choices, set the image, show state and scroll.
 */
package com.gardator.modules.profile.view

import com.gardator.modules.profile.model.GenderOptionItem
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.synedor.core.IView
import java.util.Date

interface IProfileEditView : IView {
    var fullName: String?
    var email: String?
    var gender: GenderOptionItem?
    var birthDate: Date?
    var location: String?
    var countryCode: String?
    var phone: String?
    var bio: String?

    fun setGenderOptions(items: List<GenderOptionItem>)
    fun setImage(url : String?)
    fun setLoading(loading: Boolean)
    /**
     * Takes a non-null message, unlike the nullable image URL.
     */
    fun setLocationError(errorString : String)
    fun setSaveEnabled(enabled: Boolean)
    fun scrollTo(position: EditProfileScrollPosition)
}
