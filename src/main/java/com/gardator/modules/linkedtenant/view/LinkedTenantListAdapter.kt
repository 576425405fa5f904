/*
 * Feeds the linked tenant list with one row per item followed by a single footer row, so even an
 * empty list shows the footer. Position decides the row kind, and the matching layout is inflated
 * for each kind. Binding routes a row tap to opening availability, the unlink button to unlinking,
 * and the footer to opening search, all through the presenter. setItems replaces the whole list
 * and redraws every row.
 */
package com.gardator.modules.linkedtenant.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.presenter.LinkedTenantListPresenter

class LinkedTenantListAdapter(private val presenter: LinkedTenantListPresenter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // region Vars

    private var items: List<LinkedTenantItem> = emptyList()

    // endregion

    // region RecyclerView.Adapter

    // The extra position is the footer
    override fun getItemCount(): Int {
        // With 3 items this returns 4, and position 3 is the footer.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int =
        if (position >= items.size) {
            VIEW_TYPE_FOOTER
        } else {
            VIEW_TYPE_CELL
        }

    // endregion

    // region Public

    fun setItems(items: List<LinkedTenantItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    // endregion

    // region Actions

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        // This uses the same test as getItemViewType, so the footer position is bound to a footer
        // holder and the cast matches it.
        if (position >= items.size) {
            (vh as LinkedTenantListFooterCell).setLinkAccountListener { presenter.openSearch() }
            return
        }

        val item = items[position]
        val cell = vh as LinkedTenantListCell

        cell.bind(item) { presenter.openAvailability(it) }
        cell.setUnlinkListener { presenter.unlinkTenant(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var cell: RecyclerView.ViewHolder? = null
        if (viewType == VIEW_TYPE_CELL) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lmr_tenant_list_cell, parent, false)
            cell = LinkedTenantListCell(view)
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lmr_tenant_list_footer_cell, parent, false)
            cell = LinkedTenantListFooterCell(view)
        }
        // Any view type other than the two constants below throws.
        return cell ?: throw RuntimeException()
    }

    // endregion

    // region Types

    companion object {
        // Constants
        private const val VIEW_TYPE_CELL = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    // endregion
}
