/*
 * View contract for tenant search: it exposes the typed query the presenter reads and shows the
 * resulting items.
 */
package com.gardator.modules.linkedtenant.view

import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.synedor.core.IView

interface ILinkedTenantSearchView : IView {

    // region Public

    /**
     * @see LinkedTenantSearchPresenter.search
     */
    val query: String?

    fun showItems(items: List<LinkedTenantItem>)

    // endregion
}
