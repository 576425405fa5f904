/*
 * Binds one MembershipViewItem into a recycler row. item.isSubscribed switches between a
 * badge-and-divider group and a secondary-row-and-button group. Every view is reached through a
 * getter over the nullable binding, so each access is a safe call. The init block binds the view
 * and wires the card and button clicks once. Callbacks are stored in fields and read at click
 * time, so the setters work before or after setItem.
 */
package com.gardator.modules.tenant.view.cells

import com.synedor.extensions.setHidden

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailMembershipCellBinding
import com.gardator.modules.tenant.view.MembershipViewItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.isHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

class TenantDetailMembershipCell(private val itemView: View) :
    RecyclerViewCell<MembershipViewItem>(itemView) {

    // General
    private var binding: TenantDetailMembershipCellBinding? = null
    private val titleView: TextView? get() = binding?.labelText

    private val noteView: TextView? get() = binding?.footerValue
    private val priceView: TextView? get() = binding?.valueText

    private val dividerView: View? get() = binding?.linearFooter
    private val badgeView: TextView? get() = binding?.footerText

    private val backgroundView: LinearLayout? get() = binding?.linearTop
    private val containerLayout: RelativeLayout? get() = binding?.container
    private val subtitleView: TextView? get() = binding?.firstText
    private val cardView: ViewGroup? get() = binding?.frame

    // Subscribed
    private val priceLabelView: TextView? get() = binding?.secondText
    private val secondaryView: View? get() = binding?.linearRow
    private val actionButton: Button? get() = binding?.button

    // Click Listeners
    private var onActionClick: (() -> Unit)? = null
    private var onItemClick: ((MembershipViewItem) -> Unit)? = null
    fun setOnActionClickListener(onActionClick: (() -> Unit)?) {
        this.onActionClick = onActionClick
    }

    fun setOnItemClickListener(onItemClick: ((MembershipViewItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    private fun invokeActionClick() {
        onActionClick?.invoke()
    }

    private fun invokeItemClick() {
        // currentItem is assigned in setItem; before the first setItem it is null, so a card click
        // reports nothing.
        currentItem?.also { onItemClick?.invoke(it) }
    }

    /**
     * This block must stay below the binding declaration. Property initializers and init blocks
     * run in source order, so if it moved above, the null initializer would overwrite the binding
     * just set.
     */
    init {
        setBinding(TenantDetailMembershipCellBinding.bind(itemView))
    }

    override fun initialize() {
        super.initialize()
        cardView?.apply {
            applyShadow(ShadowStyle.SMALL)
        }
    }

    private fun handleItemClick(v: View) = invokeItemClick()

    private fun handleActionClick(v: View) {
        invokeActionClick()
    }

    override fun setItem(item: MembershipViewItem) {
        currentItem = item

        updateBackground(item)

        titleView?.text = item.name
        subtitleView?.run {
            setHidden(item.description == null)
        }
        subtitleView?.text = item.description

        containerLayout?.run {
            setHidden(!item.isOnline)
        }
        // The badge and divider receive isSubscribed, while secondaryView and actionButton receive
        // its negation, so the two groups always get opposite hidden values.
        badgeView?.run {
            setHidden(item.isSubscribed)
        }
        priceView?.text = item.price?.formattedAmount
        dividerView?.run {
            setHidden(item.isSubscribed)
        }

        // subscribed
        secondaryView?.run {
            setHidden(!item.isSubscribed)
        }
        actionButton?.run {
            setHidden(!item.isSubscribed)
        }
        // Falls back to the m0 string when price is null or its interval is null.
        priceLabelView?.text = item.price?.interval ?: getString(R.string.m0)

        noteView?.run {
            setHidden(item.paidUntil == null)
        }
        // A null paidUntil also makes the text null, which matches the hidden state set just
        // above.
        noteView?.text = item.paidUntil?.let { getFormattedString(R.string.n0, it) }
    }

    private fun updateBackground(item: MembershipViewItem) {
        val backgroundResId =
            if (item.isSelected || item.isSubscribed) R.drawable.c else R.drawable.b
        backgroundView?.setBackgroundResource(backgroundResId)
    }

    private fun setBinding(binding: TenantDetailMembershipCellBinding?) {
        // A null argument returns before assigning, which leaves the earlier binding in place and
        // registers no click listeners.
        this.binding = binding ?: return
        cardView?.setOnClickListener { handleItemClick(it) }
        actionButton?.setOnClickListener { handleActionClick(it) }
    }
}
