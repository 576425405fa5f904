/*
 * Shows a location card bound with Unit, so it carries no data and only reports a tap on its
 * content layout through a no-argument listener. The click handler is attached on each setItem and
 * reads the listener only when tapped, so a listener set after binding still takes effect.
 */
package com.gardator.modules.match.wizard.view.cell

import android.view.View
import androidx.cardview.widget.CardView
import com.gardator.modules.match.databinding.MatchWizardTenantLocationCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

internal class MatchWizardTenantLocationCell(private val rootView: View): RecyclerViewCell<Unit>(rootView) {

    private val binding by lazy {
        MatchWizardTenantLocationCellBinding.bind(rootView)
    }

    private var cardView: CardView? = null
    private var actionView: View? = null
    private var clickListener: (() -> Unit)? = null

    init {
        cardView = binding.cardView
        actionView = binding.contentLayout
    }

    private fun onLocationClick(view: View) {
        clickListener?.invoke()
    }

    override fun setItem(item: Unit) {
        cardView?.applyShadow(ShadowStyle.SMALL)
        actionView?.setOnClickListener(::onLocationClick)
    }

    fun setClickListener(clickListener: (() -> Unit)?) {
        this.clickListener = clickListener
    }
}
