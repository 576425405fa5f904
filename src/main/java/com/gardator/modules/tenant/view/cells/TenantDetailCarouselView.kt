/*
 * Shows an image loaded from the string it is configured with, using a placeholder drawable while
 * loading, and reports each tap on that image through selectCallback.
 */
package com.gardator.modules.tenant.view.cells

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gardator.modules.tenant.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes

class TenantDetailCarouselView : RelativeLayout, ConfigurableView<String> {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object : ConfigurableViewProvider<String, TenantDetailCarouselView>(TenantDetailCarouselView::class.java)

    /**
     * Read at tap time, so it can be set or replaced after the image view is created; left null,
     * taps do nothing.
     */
    var selectCallback: (() -> Unit)? = null
    /**
     * Lazy, so the child lookup and the single click listener happen on first use, once the
     * layout's children exist.
     */
    val imageView by lazy { createImageView() }

    private fun createImageView(): ImageView {
        // The inflated layout must contain a view with this id.
        val anImageView = findViewById<ImageView>(R.id.image_view)
        anImageView.setOnClickListener {
            selectCallback?.invoke()
        }
        return anImageView
    }

    override fun initialize() {
        super<ConfigurableView>.initialize()
    }

    override fun setItem(item: String) {
        // The configured string is passed as the image address.
        imageView.setImageFromUrlWithPlaceholderRes(
            address = item,
            placeholder = com.synedor.R.drawable.img_tenantdetailloadingplaceholder
        )
    }
}
