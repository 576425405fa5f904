/*
 * Builds the home welcome title from the current user's full name whenever the view is presented,
 * reading the user from the user service on each access rather than keeping a copy.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.model.User
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.home.R
import com.gardator.modules.home.view.IHomeView
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.utils.getString

internal class HomePresenter(
    private val userService: IUserService
) : Presenter<IHomeView>() {

    /**
     * Get user
     */
    val user: User?
        get() = userService.user.value

    // --- Presenter  --- //

    override fun viewPresented() {
        super.viewPresented()
        updateView()
    }

    // --- Helpers  --- //

    /**
     * Update view
     */
    private fun updateView() {
        // With no user or no full name the name falls back to an empty string, so the welcome
        // title is still set.
        val name = this.user?.fullName?.wordWrapping(maxLength = 8) ?: ""
        this.view?.welcomeTitle = getString(R.string.home_welcome_title, name)
    }
}
