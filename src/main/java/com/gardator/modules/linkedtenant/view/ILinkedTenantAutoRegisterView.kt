/*
 * View contract for an auto-register screen: a loading toggle and a form prefilled with name and
 * email.
 */
package com.gardator.modules.linkedtenant.view

import com.synedor.core.IView

interface ILinkedTenantAutoRegisterView : IView {

    // region Public

    fun setLoading(loading: Boolean)

    fun fillForm(name: String, email: String)

    // endregion
}
