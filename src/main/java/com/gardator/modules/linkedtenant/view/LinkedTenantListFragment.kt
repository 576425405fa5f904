/*
 * Hosts the linked tenant list screen for its presenter. Once the view exists, it sets up a
 * vertical list whose adapter calls back into the presenter. It implements the list view contract
 * by toggling the empty and loading panels and by handing items to that adapter. A separate
 * link-account button opens search, just as the footer row does.
 */
package com.gardator.modules.linkedtenant.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.model.LinkedTenantListState
import com.gardator.modules.linkedtenant.presenter.LinkedTenantListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

class LinkedTenantListFragment : PresenterFragment<LinkedTenantListPresenter>(R.layout.lmr_tenant_list_fragment),
    ILinkedTenantListView {

    // region Outlets

    @BindView(2131364185)
    internal lateinit var recyclerView: RecyclerView

    @BindView(2131362547)
    internal lateinit var emptyView: View

    @BindView(2131363035)
    internal lateinit var loadingView: View

    // endregion

    // region Members

    private var adapter: LinkedTenantListAdapter? = null

    // endregion

    // region OnClick

    @OnClick(2131364061)
    fun linkAccount() {
        requirePresenter().openSearch()
    }

    // endregion

    // region Public

    override fun showState(state: LinkedTenantListState) {
        // Each panel shows only for its own state, so any other state hides both panels.
        emptyView.setHidden(state != LinkedTenantListState.empty)
        loadingView.setHidden(state != LinkedTenantListState.loading)
    }

    override fun showItems(items: List<LinkedTenantItem>) {
        // Items that arrive before onViewCreated has created the adapter are dropped.
        adapter?.setItems(items)
    }

    // endregion

    // region Fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)

        val layout = LinearLayoutManager(activity)
        recyclerView.layoutManager = layout

        adapter = LinkedTenantListAdapter(requirePresenter())
        recyclerView.adapter = adapter
    }

    // endregion
}
