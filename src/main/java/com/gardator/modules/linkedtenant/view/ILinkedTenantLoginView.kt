/*
 * View contract that the login presenter fills on attach with tenant details and the username,
 * plus a loading toggle used around the request.
 */
package com.gardator.modules.linkedtenant.view

import com.synedor.core.IView

interface ILinkedTenantLoginView : IView {

    // region Public

    /**
     * @see LinkedTenantLoginPresenter.onViewAttached
     */
    fun showTenant(title: String, address: String, image: String?)

    /**
     * @see LinkedTenantLoginPresenter.onViewAttached
     */
    fun showUsername(username: String)

    fun setLoading(loading: Boolean)

    // endregion
}
