/*
 * Shows subscribed memberships as a single-section list with a progress indicator and an empty
 * view, driven by the states passed to renderState. onCreateView binds the view binding to the
 * root that the parent inflates, and the getters for the three views read that binding, so they
 * can only be used after it is set. onViewCreated then attaches the lazily built adapter. Each row
 * gets a TenantSubscribedMembershipCell, and a click on it hands the item to the presenter's
 * openMembershipLink.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantSubscribedMembershipsFragmentBinding
import com.gardator.modules.tenant.presenter.TenantSubscribedMembershipsPresenter
import com.gardator.modules.tenant.view.cells.TenantSubscribedMembershipCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.extensions.setHidden

internal class TenantSubscribedMembershipsFragment :
    PresenterFragment<TenantSubscribedMembershipsPresenter>(R.layout.tenant_subscribed_memberships_fragment),
    ITenantSubscribedMembershipsView {
    /**
     * Set only when super.onCreateView returns a view; reading any view getter before that, or
     * after a null root, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TenantSubscribedMembershipsFragmentBinding
    private val loadingView :ProgressBar
        get() = binding.progress

    private val noMembershipsView : LinearLayout
        get() = binding.emptyContainer

    private val recyclerView : RecyclerView
        get() = binding.list

    /**
     * Created on first access in onViewCreated, then reused by every later loaded state.
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): CustomizableSectionRecyclerViewAdapter<MembershipViewItem, String?> {
        return CustomizableSectionRecyclerViewAdapter(
            headerResolver = ::createHeaderResource,
            cellResolver = ::createCellResource,
            cellConfigurator = ::bindCell
        )
    }

    private fun createCellResource(it: MembershipViewItem): CustomizableCellResource<*> {
        return CustomizableCellResource(
            cellClass = TenantSubscribedMembershipCell::class.java,
            layoutId = R.layout.tenant_subscribed_membership_cell
        )
    }

    private fun bindCell(
        cell: RecyclerView.ViewHolder,
        row: MembershipViewItem,
        data: CustomizableSectionData<String?, MembershipViewItem>
    ) {
        // createCellResource only resolves this cell class, but the check still guards the cast;
        // any other holder is left unbound.
        if (cell !is TenantSubscribedMembershipCell) {
            return
        }
        cell.setItem(row)

        cell.setOnMembershipClickListener {
            onMembershipClicked(it)
        }
    }

    private fun onMembershipClicked(it: MembershipViewItem) {
        requirePresenter().openMembershipLink(it)
    }

    /**
     * Always null, so no section gets a header row.
     */
    private fun createHeaderResource(it: String?):CustomizableCellResource<*>? {
        return null
    }

    override fun renderState(state: TenantSubscribedMembershipsState) {
        when (state.status) {
            TenantSubscribedMembershipsStatus.loading -> {
                recyclerView.setHidden(true)
                noMembershipsView.setHidden(true)
                loadingView.setHidden(false)
            }
            // Sections are replaced only in this branch, and visibility follows hasMemberships: an
            // empty list hides the RecyclerView and shows the empty container.
            TenantSubscribedMembershipsStatus.loaded -> {
                loadingView.setHidden(true)
                recyclerView.setHidden(!state.hasMemberships)
                noMembershipsView.setHidden(state.hasMemberships)
                // single section without header
                adapter.sections = listOf(
                    CustomizableSectionData(
                        null,
                        state.memberships,
                        Any()
                    )
                )
            }
            // error keeps the sections set by the last loaded state and only updates visibility
            // from this state's memberships.
            TenantSubscribedMembershipsStatus.error -> {
                loadingView.setHidden(true)
                recyclerView.setHidden(!state.hasMemberships)
                noMembershipsView.setHidden(state.hasMemberships)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        if (root != null) {
            binding = TenantSubscribedMembershipsFragmentBinding.bind(root)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here, after onCreateView has set the binding, lets the recyclerView getter
        // resolve.
        adapter.attachRecyclerView(recyclerView)
    }
}
