package com.gardator.modules.social.interstitial.presenter

import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeNext
import com.gardator.modules.profile.model.localizedValue
import com.gardator.modules.social.R
import com.gardator.modules.social.interstitial.event.SocialInterstitialSectionEvent
import com.gardator.modules.social.interstitial.model.GenderOptionItem
import com.gardator.modules.social.interstitial.view.ISocialInterstitialProfileView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

/**
 * Drives the social interstitial profile form: loads the current user, uploads a new photo right
 * away, and saves the other fields only when they differ from the stored user.
 */
class SocialInterstitialProfilePresenter(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val userService: IUserService,
    private val maxUserBioLength: Int
) : Presenter<ISocialInterstitialProfileView>() {

    val disposal = Disposal()

    private var isPhotoChanged = false
    private var isBioChanged = false

    override fun viewCreated() {
        super.viewCreated()
        getView()?.setMaxBioLength(maxUserBioLength)
        getView()?.setGenderOptions(Gender.getAll().map(::mapGenderToItem))
        if (userService.user.value == null) {
            getView()?.setLoading(true)
            userService.fetchUser()
                .catchError {
                    messageBarManager.showError(R.string.social_interstitial_profile_error_loading)
                }
                .always {
                    getView()?.setLoading(false)
                }
        } else {
            getView()?.setLoading(false)
        }
        // Runs even when no user is cached yet; with a null user this keeps the loading state on
        // instead of filling the fields.
        updateView(userService.user.value)
    }

    override fun viewPresented() {
        super.viewPresented()
        // Every new user value refills all fields. The subscription lives in disposal.
        userService.user.observeNext(::updateView).add(disposal)
    }

    private fun isDataChanged(user: User): Boolean {
        return user.fullName != getView()?.fullName ||
                (user.bio ?: "") != getView()?.bio ||
                user.gender != getView()?.gender?.data as? Gender ||
                user.birthDate != getView()?.birthDate
    }

    fun changePhoto(photoData: ByteArray) {
        getView()?.setLoading(true)
        val userRequest = UserUpdateRequest().withPicture(photoData)
        userService.updateUser(userRequest)
            .then { user ->
                isPhotoChanged = true
                getView()?.setImage(user.picture)
            }.always {
                getView()?.setLoading(false)
            }.catchError {
                // Puts back the stored picture after a failed upload.
                getView()?.setImage(userService.user.value?.picture)
                messageBarManager.showError(it)
            }
    }

    fun failedToRequestPhoto() {
        messageBarManager.showError(Context.getString(R.string.image_picker_decode_error))
    }

    fun save() {
        val currentUser = userService.user.value
        // With no user or no edits, no request is sent, but completion is still reported, with the
        // bio flag false.
        if (currentUser == null || !isDataChanged(currentUser)) {
            appEventManager.sendEvent(
                SocialInterstitialSectionEvent.profileCompleted(isPhotoChanged, false)
            )
            return
        }
        // Taken before the update, by comparing against the stored bio.
        isBioChanged = (currentUser.bio ?: "") != getView()?.bio
        getView()?.setLoading(true)
        val userRequest = UserUpdateRequest()
            .withBio(getView()?.bio)
            .withFullName(getView()?.fullName)
            .withGender(getView()?.gender?.data as? Gender)
            .withBirthDate(getView()?.birthDate)
        userService.updateUser(userRequest)
            .then {
                appEventManager.sendEvent(
                    SocialInterstitialSectionEvent.profileCompleted(isPhotoChanged, isBioChanged)
                )
            }.always {
                getView()?.setLoading(false)
            }.catchError(messageBarManager::showError)
    }

    private fun mapGenderToItem(gender: Gender): GenderOptionItem {
        return GenderOptionItem(gender, gender.localizedValue())
    }

    private fun updateView(user: User?) {
        if (user == null) {
            getView()?.setLoading(true)
            return
        }
        getView()?.setImage(user.picture)
        getView()?.setFullName(user.fullName)
        getView()?.setBio(user.bio ?: "")
        getView()?.setGender(user.gender?.let(::mapGenderToItem))
        getView()?.setBirthDate(user.birthDate)
        getView()?.updateContinueButtonState()
    }
}
