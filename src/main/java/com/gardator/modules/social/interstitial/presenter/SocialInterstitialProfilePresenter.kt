/*
 * Runs a profile-completion screen. It fills the view from the user held by the user service,
 * uploads a new photo as soon as one is picked, and on save sends the form fields back only when
 * they differ from the stored user. On creation it sets the bio limit and gender choices, and it
 * fetches the user if none is cached. Once the screen is presented, later user changes refresh the
 * form. The photo and bio flags feed the completion event, so that event reports which of the two
 * were changed.
 */
package com.gardator.modules.social.interstitial.presenter

import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.profile.model.localizedValue
import com.gardator.modules.social.R
import com.gardator.modules.social.interstitial.event.SocialInterstitialSectionEvent
import com.gardator.modules.social.interstitial.model.GenderOptionItem
import com.gardator.modules.social.interstitial.view.ISocialInterstitialProfileView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context
import com.gardator.modules.social.extension.view

class SocialInterstitialProfilePresenter(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val userService: IUserService,
    private val maxUserBioLength: Int
) : Presenter<ISocialInterstitialProfileView>() {

    /**
     * Collects the user subscription made in viewPresented.
     */
    val disposal = Disposal()

    /**
     * Set only after a photo upload succeeds and never reset here, so it stays true for every
     * later save.
     */
    private var isPhotoChanged = false
    private var isBioChanged = false

    override fun viewCreated() {
        super.viewCreated()
        view?.setMaxBioLength(maxUserBioLength)
        view?.setGenderOptions(Gender.getAll().map(::mapGenderToItem))
        // With no cached user, loading is shown and a fetch starts; updateView below then receives
        // null and only turns loading on again.
        if (userService.user.value == null) {
            view?.setLoading(true)
            userService.fetchUser()
                .fail {
                    messageBarManager.showError(R.string.social_interstitial_profile_error_loading)
                }
                .always {
                    view?.setLoading(false)
                }
        } else {
            view?.setLoading(false)
        }
        updateView(userService.user.value)
    }

    override fun viewPresented() {
        super.viewPresented()
        // Skips the current value because viewCreated already rendered it, so only later changes
        // refresh the form.
        userService.user.observeSkippingFirst(::updateView).addTo(disposal)
    }

    /**
     * A null stored bio counts as empty text. A gender item whose data is not a Gender reads as
     * null.
     */
    private fun isDataChanged(user: User): Boolean {
        return user.fullName != view?.fullName ||
                (user.bio ?: "") != view?.bio ||
                user.gender != view?.gender?.data as? Gender ||
                user.birthDate != view?.birthDate
    }

    /**
     * The photo is sent on its own, apart from save. On failure the image reverts to the service's
     * current picture.
     */
    fun changePhoto(photoData: ByteArray) {
        view?.setLoading(true)
        val userRequest = UserUpdateRequest().withPicture(photoData)
        userService.updateUser(userRequest)
            .onFulfilled { user ->
                isPhotoChanged = true
                view?.setImage(user.picture)
            }.always {
                view?.setLoading(false)
            }.fail {
                view?.setImage(userService.user.value?.picture)
                messageBarManager.reportError(it)
            }
    }

    fun failedToRequestPhoto() {
        messageBarManager.showError(Context.getString2(R.string.image_picker_decode_error))
    }

    fun save() {
        val currentUser = userService.user.value
        // With no user or no edits, completion is still reported, with bio marked unchanged and
        // the photo flag as tracked.
        if (currentUser == null || !isDataChanged(currentUser)) {
            appEventManager.sendEvent(
                SocialInterstitialSectionEvent.profileCompleted(isPhotoChanged, false)
            )
            return
        }
        // For example, a stored bio of null and field text "Hi" gives true.
        isBioChanged = (currentUser.bio ?: "") != view?.bio
        view?.setLoading(true)
        val userRequest = UserUpdateRequest()
            .withBio(view?.bio)
            .withFullName(view?.fullName)
            .withGender(view?.gender?.data as? Gender)
            .withBirthDate(view?.birthDate)
        userService.updateUser(userRequest)
            .onFulfilled {
                appEventManager.sendEvent(
                    SocialInterstitialSectionEvent.profileCompleted(isPhotoChanged, isBioChanged)
                )
            }.always {
                view?.setLoading(false)
            }.fail(messageBarManager::reportError)
    }

    private fun mapGenderToItem(gender: Gender): GenderOptionItem {
        return GenderOptionItem(gender, gender.localizedValue())
    }

    /**
     * A null user keeps loading shown. Otherwise every field is overwritten from the user,
     * replacing any unsaved edits, and then the continue button state is re-evaluated.
     */
    private fun updateView(user: User?) {
        if (user == null) {
            view?.setLoading(true)
            return
        }
        view?.setImage(user.picture)
        view?.setFullName(user.fullName)
        view?.setBio(user.bio ?: "")
        view?.setGender(user.gender?.let(::mapGenderToItem))
        view?.setBirthDate(user.birthDate)
        view?.updateContinueButtonState()
    }
}
