/*
 * A recycler cell that carries no item data: when attached it applies a small shadow to its view,
 * and setItem ignores its Unit argument.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View

import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TenantDetailInstantBookCell(val view: View) : RecyclerViewCell<Unit>(view) {

    override fun onAttached() {
        super.onAttached()
        view.applyShadow(ShadowStyle.SMALL)
    }

    override fun setItem(item: Unit) { }
}
