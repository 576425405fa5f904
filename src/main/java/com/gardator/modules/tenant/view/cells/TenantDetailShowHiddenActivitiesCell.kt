/*
 * Shows one switch for the showAll flag and reports the switch's checked state to a listener
 * whenever that state changes.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.Switch
import com.gardator.modules.tenant.databinding.TenantDetailShowHiddenActivitiesCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class TenantDetailShowHiddenActivitiesCell(
        private val view: View
) : RecyclerViewCell<TenantDetailShowHiddenActivitiesCellState>(view) {

    private var showAllListener: ((Boolean) -> Unit)? = null

    override fun setItem(item: TenantDetailShowHiddenActivitiesCellState) {
        // Setting isChecked to a different value fires the OnCheckedChangeListener, so binding a
        // new state also calls showAllListener with that value; an unchanged value fires nothing.
        getShowAllSwitch().isChecked = item.showAll
    }

    private fun getShowAllSwitch(): Switch = binding.hiddenActivitiesSwitch
    private val binding: TenantDetailShowHiddenActivitiesCellBinding = TenantDetailShowHiddenActivitiesCellBinding.bind(view)

        init {
            getShowAllSwitch().setOnCheckedChangeListener { _, _ -> handleCheckedChange() }
        }

    private fun handleCheckedChange() {
        val listener = showAllListener ?: return
        listener.invoke(getShowAllSwitch().isChecked)
    }

    fun setShowAllListener(listener: ((Boolean) -> Unit)?) {
        showAllListener = listener
    }
}
