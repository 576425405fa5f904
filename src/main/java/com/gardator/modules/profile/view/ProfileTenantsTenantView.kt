/*
 * Renders one tenant as a card with a name and a picture, created from a ProfileTenantsStateItem
 * through the companion provider's viewFor, which the fragment calls. setItem fills the label and
 * loads the picture over a placeholder drawable, initialize adds the card shadow, and a tap is
 * passed on to openTenantCallback.
 */
package com.gardator.modules.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.profile.model.ProfileTenantsStateItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class ProfileTenantsTenantView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), ConfigurableView<ProfileTenantsStateItem> {
    companion object : ConfigurableViewProvider<ProfileTenantsStateItem, ProfileTenantsTenantView>(ProfileTenantsTenantView::class.java)

    @BindView(R.id.profile_tenants_tenant_image_view)
    lateinit var imageView: ImageView

    @BindView(R.id.profile_tenants_tenant_name_label)
    lateinit var nameLabel: TextView

    @BindView(R.id.card_view_container)
    lateinit var cardView: View

    // The owner sets this after creation; until it is set, a tap does nothing.
    var openTenantCallback: (() -> Unit)? = null

    // Clipping is turned off so the card's shadow can draw past the bounds and padding of this
    // layout.
    init {
        clipChildren = false
        clipToPadding = false
    }

    override fun initialize() {
        super.initialize()
        cardView.applyShadow(ShadowStyle(radius = 20f, alpha = 0.5f, elevation = ShadowStyle.SMALL.elevation, yOffset = -8))
    }

    override fun setItem(item: ProfileTenantsStateItem) {
        nameLabel.text = item.name
        // The placeholder drawable is passed together with the URL, so the image view has content
        // while the picture loads.
        imageView.setImageFromUrlWithPlaceholderRes(item.picture, R.drawable.place_holder_card)
    }

    @OnClick(2131298966)
    fun openTenant() {
        openTenantCallback?.invoke()
    }
}
