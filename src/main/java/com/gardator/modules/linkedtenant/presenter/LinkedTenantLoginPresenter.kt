/*
 * Drives the screen that links the signed-in user to one tenant. When the view attaches, it fills
 * the view with the user's email and the tenant's name, address and first image. login() sends the
 * credentials to the user service to register the user with this tenant. A success dismisses the
 * screen and then runs the optional completion callback. The loading state is cleared whether the
 * request succeeds or fails, and failures are reported to the message bar.
 */
package com.gardator.modules.linkedtenant.presenter

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IUserService
import com.gardator.modules.linkedtenant.coordinator.ILinkedTenantCoordinator
import com.gardator.modules.linkedtenant.view.ILinkedTenantLoginView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LinkedTenantLoginPresenter(
    private val tenant: Tenant,
    private val onComplete: (() -> Unit)?,
    private val coordinator: ILinkedTenantCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService
) : Presenter<ILinkedTenantLoginView>() {

    // region Presenter

    override fun onViewAttached() {
        super.onViewAttached()

        val user = userService.user.value
        // A missing user still calls showUsername, with an empty string.
        getView()?.showUsername(user?.email ?: "")
        getView()?.showTenant(tenant.name, tenant.address.formattedAddress, tenant.images.firstOrNull())
    }

    override fun onResume() {
        super.onResume()
        getView()?.setLoading(false)
    }

    // endregion

    // region Public

    fun login(email: String, password: String) {
        getView()?.setLoading(true)

        userService.registerUser(tenant.id, email, password)
            .onFulfilled {
                // dismiss() asks the navigation manager to close this view before onComplete runs;
                // if the view is already detached, nothing is dismissed, but onComplete still
                // runs.
                dismiss()
                onComplete?.invoke()
            }
            .always {
                getView()?.setLoading(false)
            }
            .fail(messageBarManager::reportError)
    }

    fun dismiss() {
        getView()?.let { navigationManager.dismiss(it) }
    }

    // endregion
}
