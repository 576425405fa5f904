package com.gardator.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.gardator.modules.home.databinding.HomeTenantsTenantViewBinding
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.getChildViews
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

/**
 * Card shown in the home tenants list; taps report the configured item through openTenantCallback.
 */
internal class HomeTenantsTenantView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<HomeTenantsStateItem> {

    companion object : ConfigurableViewProvider<HomeTenantsStateItem, HomeTenantsTenantView>(
        HomeTenantsTenantView::class.java
    )

    private var binding: HomeTenantsTenantViewBinding? = null

    var item: HomeTenantsStateItem? = null
        private set
    var openTenantCallback: ((HomeTenantsStateItem) -> Unit)? = null

    /**
     * These accessors return null until initialize creates the binding, so earlier UI updates are
     * skipped.
     */
    private val imageView: ImageView? get() = binding?.homeTenantsTenantImageView
    private val nameLabel: TextView? get() = binding?.homeTenantsTenantNameLabel
    private val cardView: FrameLayout? get() = binding?.cardViewContainer

    /**
     * Clipping is off so the card shadow set in initialize is not cut at this view's edges.
     */
    init {
        clipChildren = false
        clipToPadding = false
    }

    override fun initialize() {
        // Binds to the first child view, so the layout must already be attached as that child.
        binding = HomeTenantsTenantViewBinding.bind(getChildViews()[0])
        cardView?.applyShadow(ShadowStyle.SMALL)
        // Reads item at click time, so the latest configured item is sent; taps before setItem
        // do nothing.
        binding?.homeTenantsTenantView?.setOnClickListener { item?.let { openTenantCallback?.invoke(it) } }
    }

    override fun setItem(item: HomeTenantsStateItem) {
        // Stored even before binding, so a later tap still reports this item.
        this.item = item
        nameLabel?.text = item.name
        imageView?.setImageFromUrlWithPlaceholderRes(item.picture, R.drawable.place_holder_card)
    }
}
