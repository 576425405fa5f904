/*
 * Lets the user pick a gender from a fixed option list and saves the choice through the user
 * service. When a view attaches, the options are built from Gender.all and the current gender is
 * preselected, taken from the cached user if there is one or else from a refresh. Saving sends the
 * view's selected option as an update request, then dismisses the view and passes the returned
 * user to the optional callback.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.modules.profile.R
import com.gardator.modules.profile.model.GenderOptionItem
import com.gardator.modules.profile.model.toLocalizedString
import com.gardator.modules.profile.view.IProfileEditGenderView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

internal class ProfileEditGenderPresenter(
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService,
    private val profileUpdatedCallback: ((User) -> Unit)?
): Presenter<IProfileEditGenderView>() {

    // ---------------------------------------
    // Public methods
    // ---------------------------------------

    override fun onViewAttached() {
        super.onViewAttached()
        // Loading runs after attachment because every step writes to the view.
        loadData()
    }

    fun dismissView() {
        view?.let { navigationManager.dismiss(it, animated = true) }
    }

    fun save() {
        view?.setLoading(true)
        // If nothing is selected or the option's data is not a Gender, the safe cast gives null
        // and withGender receives null.
        val userWithKnownGender = UserUpdateRequest().withGender(view?.gender?.data as? Gender)

        userService.updateUser(userWithKnownGender)
            .onFulfilled {
                view?.let { navigationManager.dismiss(it, animated = true) }
                // The callback receives the user delivered by the update and is skipped when none
                // was given.
                profileUpdatedCallback?.invoke(it)
            }
            .fail {
                messageBarManager.reportError(it)
            }
            .always {
                view?.setLoading(false)
            }
    }

    // ---------------------------------------
    // Private methods
    // ---------------------------------------

    private fun createOptionItem(gender: Gender): GenderOptionItem =
        GenderOptionItem(gender, gender.toLocalizedString())

    private fun showSelectedGender(gender: Gender?) {
        // A null gender leaves the view's current selection untouched.
        gender ?: return
        view?.gender = createOptionItem(gender)
    }

    private fun loadData() {
        view?.setOptions(Gender.all.map { createOptionItem(it) })
        val currentUserRefreshedFromCache = userService.user.value
        if (currentUserRefreshedFromCache != null) {
            showSelectedGender(currentUserRefreshedFromCache.gender)
        } else {
            // The spinner appears only on the refresh path, because a cached user is applied at
            // once. A failed refresh shows an error and leaves no option preselected.
            view?.setLoading(true)
            userService.refreshUser()
                .onFulfilled {
                    showSelectedGender(it.gender)
                }
                .fail {
                    messageBarManager.showError(Context.getString2(R.string.Q0))
                }
                .always {
                    view?.setLoading(false)
                }
        }
    }
}
