package com.gardator.modules.tenant.view.cells

import android.view.View

import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.setGardatorShadow
import com.synedor.utils.ShadowStyle

class TenantDetailInstantBookCell(val view: View) : RecyclerViewCell<Unit>(view) {

    /**
     * The shadow is applied here because the cell has no item data to bind.
     */
    override fun onAttach() {
        super.onAttach()
        view.setGardatorShadow(ShadowStyle.soft)
    }

    /**
     * The content is static, so there is nothing to bind.
     */
    override fun configure(item: Unit) { }
}
