/*
 * RecyclerView adapter that shows LinkedTenantItem rows in LinkedTenantSearchCell views and routes
 * each row's actions to the presenter. Tapping the row or its link button calls selectTenant, and
 * the unlink action calls unlinkTenant.
 */
package com.gardator.modules.linkedtenant.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.presenter.LinkedTenantSearchPresenter

class LinkedTenantSearchAdapter(private val presenter: LinkedTenantSearchPresenter) :
    RecyclerView.Adapter<LinkedTenantSearchCell>() {

    /**
     * Replaced as a whole by setItems. It starts empty, so getItemCount is zero until the first
     * results arrive.
     */
    private var items: List<LinkedTenantItem> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LinkedTenantSearchCell, position: Int) {
        holder.bind(items[position]) {
            presenter.selectTenant(it)
        }
        holder.setOnLinkClickListener {
            presenter.selectTenant(it)
        }
        holder.setUnlinkListener {
            presenter.unlinkTenant(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedTenantSearchCell {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_search_tenants, parent, false)
        return LinkedTenantSearchCell(view)
    }

    fun setItems(items: List<LinkedTenantItem>) {
        this.items = items
        // Redraws every row, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }
}
