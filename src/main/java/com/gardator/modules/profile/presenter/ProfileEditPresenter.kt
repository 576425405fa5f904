/*
 * Drives the edit-profile screen. On attach it fills the gender options and loads the current
 * user, copies that user into the view and keeps it as the baseline the view is compared against.
 * Each edit in the view calls dataChanged, which enables save only while a field or the pending
 * address differs from that baseline. save sends a user update and, in parallel, an address
 * update, create or delete, then refetches the user. Photo upload, navigation to other screens and
 * address picking are separate actions. They share cachedUser and the pending location, which
 * reaches the server only through save.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.locationText
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IProfileService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.profile.R
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.model.GenderOptionItem
import com.gardator.modules.profile.model.toLocalizedString
import com.gardator.modules.profile.view.IProfileEditView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

internal class ProfileEditPresenter(
    private val internalIntentProvider: ProfileIntentProvider.Internal,
    private val externalIntentProvider: ProfileIntentProvider.External,
    internal val appEventManager: IAppEventManager,
    internal val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService,
    private val profileService: IProfileService,
    private val scrollPosition: EditProfileScrollPosition
) : Presenter<IProfileEditView>() {

    /**
     * Holds the user-stream subscription made in onResume and is emptied when the view detaches.
     */
    private val disposal = Disposal()
    /**
     * Last user loaded or pushed by the service, and the baseline for isDataChanged; while it is
     * null, save and dataChanged do nothing.
     */
    private var cachedUser: User? = null
    /**
     * Address pending in the screen: it starts from the loaded user, then changes through
     * findAddress or removeAddress, and is sent only by save.
     */
    private var location: Address? = null

    override fun onViewAttached() {
        super.onViewAttached()

        // Set values
        this.view?.setGenderOptions(Gender.all.map { mapGenderToItem(it) })

        // Loading stays on until the always step of fetchUserData turns it off, on success or
        // failure.
        this.view?.setLoading(true)
        this.fetchUserData()
    }

    private fun fetchUserData() {
        userService.fetchUser(User.me)
            .onFulfilled {
                this.cachedUser = it
                // The pending address is reset on every fetch, so the refetch after a save also
                // drops any leftover local address edit.
                this.location = it.address

                this.updateView(it)
            }
            .fail {
                this.messageBarManager.showError(R.string.profile_error_loading)
            }
            .always { this.view?.setLoading(false) }
    }

    override fun onResume() {
        super.onResume()
        // The stream's current value is skipped because fetchUserData already delivers it; later
        // pushes refresh the fields but leave the pending location as it is.
        userService.user.observeSkippingFirst { it ->
            this.cachedUser = it
            this.updateView(it)
        }.addTo(this.disposal)

        // Scrolls on each resume to the position given at construction.
        this.view?.scrollTo(this.scrollPosition)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Ends the onResume subscription so that pushes no longer touch a detached view.
        this.disposal.disposeAll()
    }

    // Actions

    fun save() {
        // Nothing happens without a loaded user, or when the view still matches it.
        cachedUser?.let { user ->
            when {
                isDataChanged(user) -> {
                    this.view?.setLoading(true)

                    // The email from before the save, kept to compare with the user the update
                    // returns.
                    val email = user.email
                    // Fields are read from the view at save time, not from cachedUser.
                    val request = UserUpdateRequest()
                        .withEmail(view?.email)
                        .withPhone(view?.phone)
                        .withBio(view?.bio)
                        .withFullName(view?.fullName)
                        .withGender(view?.gender?.data as? Gender)
                        .withBirthDate(view?.birthDate)

                    // An unchanged address gives an already fulfilled promise, so whenAll still
                    // gets two inputs; a changed, non-null address is updated; a cleared one is
                    // deleted.
                    val addressRequest: Promise<*> = if (isLocationChanged(user)) {
                        location?.let { location ->
                            profileService.updateAddress(location)
                                .onFulfilled { appEventManager.post(ProfileEvent.profileEditLocation("Update")) }
                                .thenFlat {
                                    // A not-found result from the update leads to creating the
                                    // address instead; any other value is passed on wrapped in a
                                    // promise.
                                    if (getAddressAlreadyCreated(it)) {
                                        profileService.addAddress(location)
                                            .onFulfilled { appEventManager.post(ProfileEvent.profileEditLocation("Create")) }
                                    } else {
                                        Promise<Address>(it)
                                    }
                                }

                        } ?: run {
                            // Reached when removeAddress cleared the location while the user still
                            // has an address.
                            profileService.deleteAddress()
                                .onFulfilled { appEventManager.post(ProfileEvent.profileEditLocation("Remove")) }
                        }
                    } else {
                        Promise(Address())
                    }

                    // Both requests run together; the success handler reads the updated user as
                    // the first component of the combined result.
                    whenAll(
                        userService.updateUser(request).onFulfilled {
                            appEventManager.post(ProfileEvent.profileEdit)
                        },
                        addressRequest

                    )
                        .onFulfilled {
                            // If the returned email differs from the one before the save, the
                            // mail-changed message is shown instead of the plain one.
                            if (email != it.component1().email) {
                                this.messageBarManager.showSuccess(R.string.profile_edit_save_success_mail_changed)
                            } else {
                                this.messageBarManager.showSuccess(R.string.profile_edit_save_success)
                            }

                            // The refetch resets cachedUser and location, and updateView then
                            // recomputes the save button from them.
                            this.fetchUserData()
                        }
                        .always {
                            this.view?.setLoading(false)
                        }
                        .fail {
                            // A network 400 from either request shows the location bad-request
                            // text; every other failure goes to reportError.
                            if (getAddressBadRequest(it)) {
                                this.messageBarManager.showError(LocationError.badRequest.stringValue)
                            } else {
                                this.messageBarManager.reportError(it)
                            }
                        }
                }
            }
        }
    }

    fun dataChanged() {
        this.cachedUser?.let {
            // Called after each edit, so the save button tracks whether anything differs from
            // cachedUser.
            this.view?.setSaveEnabled(isDataChanged(it))
        }
    }

    fun failedToRequestPhoto() {
        this.messageBarManager.showError(Context.getString2(R.string.image_picker_decode_error))
    }

    /**
     * The picture goes out in its own request, apart from save and the save button.
     */
    fun changePhoto(photoData: ByteArray) {
        this.view?.setLoading(true)

        UserUpdateRequest()
            .withPicture(photoData)
            .let { this.userService.updateUser(it) }
            .onFulfilled {
                view?.setImage(it.picture)
            }
            .always { this.view?.setLoading(false) }
            .fail {
                // On failure the view goes back to the last known picture.
                this.view?.setImage(this.cachedUser?.picture)

                this.messageBarManager.reportError(it)
            }

        // Posted as soon as the upload starts, whatever its outcome.
        appEventManager.post(ProfileEvent.profileChangePicture())
    }

    fun openChangePassword() {
        this.internalIntentProvider.profileChangePassword()
            .let {
                this.navigationManager.show(it, NavigationAnimation.push)
            }
    }

    fun editSportPreferences() {
        this.internalIntentProvider.editPlayerPreferences(null)
            .let {
                this.navigationManager.show(it, NavigationAnimation.push)
            }

        // Posted right after the screen is shown, with fixed source and label texts.
        appEventManager.post(ProfileEvent.profileEditPlayerPreferences(
            "Edit profile CTA",
            "Edit your preferences"))
    }

    fun editInterests() {
        // Needs a loaded user; if there is none, or the provider returns no intent, nothing opens.
        cachedUser?.let { user ->
            this.externalIntentProvider.editInterests(user)?.let {
                this.navigationManager.show(it, NavigationAnimation.push)
            }
        }
    }

    fun findAddress() {
        // The callback receives the chosen address and can run after this method has returned.
        this.externalIntentProvider.locationFinderIntent(true) { _, address, _ ->
            address.locationText().ifBlank { null }
                ?.let {
                    // An accepted pick only becomes the pending address; dataChanged then
                    // re-evaluates save.
                    this.location = address
                    this.view?.location = it
                    this.dataChanged()
                } ?: run {
                this.showLocationError(LocationError.inaccurateLocation)
            }

        }?.let {
            this.navigationManager.show(it, NavigationAnimation.push)
        }
    }

    fun removeAddress() {
        // Clears the address only locally; save later deletes it if the user had one.
        this.location = null
        this.view?.location = null
        this.dataChanged()
    }

    // Internal helpers

    fun updateView(user: User?) {
        // A null user puts the view in loading instead of clearing the fields.
        if (user == null) {
            this.view?.setLoading(true)
            return
        }

        // Null text fields become empty strings; isDataChanged applies the same default to phone
        // and bio so they compare equal.
        this.view?.countryCode = user.countryCode ?: ""
        this.view?.email = user.email ?: ""
        this.view?.fullName = user.fullName
        this.view?.phone = user.phone ?: ""
        this.view?.bio = user.bio ?: ""
        this.view?.birthDate = user.birthDate
        this.view?.gender = user.gender?.let {
            mapGenderToItem(it)
        }
        this.view?.setImage(user.picture)
        this.view?.location = user.address.locationText()
        // Usually false right after filling, since the fields mirror the user, unless the pending
        // location already differs.
        this.view?.setSaveEnabled(this.isDataChanged(user))
    }

    private fun showLocationError(error: LocationError) {
        // The rejected pick was never taken, so the pending address stays as it was and save keeps
        // it.
        view?.setLocationError(error.stringValue)
    }

    private fun isDataChanged(user: User): Boolean {
        // Returns true on any mismatch or a changed location. For example, a bio that is null on
        // the user and empty in the view counts as equal.
        return !(user.email == view?.email
            && user.fullName == view?.fullName
            && (user.phone ?: "") == view?.phone
            && user.gender == view?.gender?.data as? Gender
            && user.birthDate == view?.birthDate
            && (user.bio ?: "") == view?.bio
            && !isLocationChanged(user))
    }

    private fun isLocationChanged(user: User): Boolean {
        // Uses Address equality, so null on both sides counts as unchanged, and removing an
        // address the user never had changes nothing.
        return user.address != location
    }

    private fun mapGenderToItem(it: Gender): GenderOptionItem {
        return GenderOptionItem(it, it.toLocalizedString())
    }
}
