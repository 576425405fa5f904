/*
 * View contract for the linked tenant list: the presenter chooses which state panel shows and
 * supplies the rows to display.
 */
package com.gardator.modules.linkedtenant.view

import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.model.LinkedTenantListState
import com.synedor.core.IView

interface ILinkedTenantListView : IView {

    // region Public

    fun showState(state: LinkedTenantListState)

    fun showItems(items: List<LinkedTenantItem>)

    // endregion
}
