/*
 * Drives a screen that lets the user join a given tenant. On attach it clears the loading
 * indicator and fills the form with the tenant name and the current user's email. register() shows
 * loading and calls joinTenant. Success runs the optional callback and then dismisses the view.
 * Failure dismisses the view and then reports the error. On both outcomes the always step finally
 * turns loading off again.
 */
package com.gardator.modules.linkedtenant.presenter

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IUserService
import com.gardator.modules.linkedtenant.view.ILinkedTenantAutoRegisterView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class LinkedTenantAutoRegisterPresenter(private val tenant: Tenant,
                                        private val onComplete: (() -> Unit)?,
                                        private val messageBarManager: IMessageBarManager,
                                        private val navigationManager: INavigationManager,
                                        private val userService: IUserService) : Presenter<ILinkedTenantAutoRegisterView>() {

    override fun onViewAttached() {
        super.onViewAttached()

        getView()?.setLoading(false)
        // With no loaded user or no email, the field is filled with an empty string.
        getView()?.fillForm(tenant.name, userService.user.value?.email.orEmpty())
    }

    internal fun register() {
        getView()?.setLoading(true)

        // Promise chain: onFulfilled handles success, fail handles the exception, and always runs
        // for both outcomes.
        userService.joinTenant(tenant.id)
                .onFulfilled { onRegisterSuccess() }
                .fail { onRegisterError(it) }
                .always { onRegisterFinished() }
    }

    private fun onRegisterSuccess() {
        // The callback runs before the dismiss call and is skipped when it is null.
        onComplete?.let { it() }

        getView()?.let { navigationManager.dismiss(it, animated = true) }
    }

    private fun onRegisterError(error: Exception) {
        getView()?.let { navigationManager.dismiss(it, animated = true) }

        messageBarManager.reportError(error)
    }

    private fun onRegisterFinished() {
        getView()?.setLoading(false)
    }

    /**
     * Dismisses without joining; nothing is called on the user service.
     */
    internal fun close() {
        getView()?.let { navigationManager.dismiss(it, animated = true) }
    }
}
