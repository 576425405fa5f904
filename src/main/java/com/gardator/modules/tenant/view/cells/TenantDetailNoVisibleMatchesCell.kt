/*
 * A data-less cell (its item is Unit, so setItem draws nothing) whose only job is to forward taps
 * on the filter button to onSelectShowOtherTenants.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import butterknife.OnClick
import com.gardator.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class TenantDetailNoVisibleMatchesCell(val view: View) : RecyclerViewCell<Unit>(view) {

    // callbacks
    var onSelectShowOtherTenants: (() -> Unit)? = null
    override fun setItem(item: Unit) {}

    @OnClick(R.id.tenant_detail_match_no_visible_matches_filter_cta) fun selectOtherTenants() {
        onSelectShowOtherTenants?.invoke()
    }
}
