package com.gardator.modules.tenant.view.cells

import android.view.View
import com.gardator.modules.tenant.databinding.TenantDetailToggleCellBinding
import com.synedor.R
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.applyTextAppearance

/** Tenant detail toggle cell */
class TenantDetailToggleCell(private val rootView: View) : RecyclerViewCell<TenantDetailToggleViewItem>(rootView) {

    private val binding = TenantDetailToggleCellBinding.bind(rootView)

    private val label get() = binding.label
    private val switch get() = binding.toggle

    private var toggleCallback: (() -> Unit)? = null

    init {
        // Only user taps call back, not bind setting isChecked in code. The callback receives no state.
        switch.setOnClickListener { onToggled() }
    }

    /* region User interaction */

    private fun onToggled() {
        toggleCallback?.invoke()
    }

    /* endregion */

    /* region Callbacks */

    /** Set toggle callback */
    fun setToggleCallback(callback: (() -> Unit)?) {
        this.toggleCallback = callback
    }

    /* endregion */

    /* region RecyclerViewCell overrides */

    override fun setItem(item: TenantDetailToggleViewItem) {
        label.text = item.title
        label.applyTextAppearance(if (item.isEnabled) R.style.text_body else R.style.text_body_disabled)
        // A disabled toggle is always shown off, whatever isToggleOn holds.
        switch.isChecked = if (item.isEnabled) item.isToggleOn else false
        switch.isEnabled = item.isEnabled
    }

    /* endregion */
}
