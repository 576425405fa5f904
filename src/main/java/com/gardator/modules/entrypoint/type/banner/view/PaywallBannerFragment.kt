/*
 * Hosts the paywall banner as a Compose view inside a fragment declared in a layout. The location
 * comes from the layout attribute in onInflate, or from the saved bundle in onCreate, and is kept
 * in a nullable field. When the view is created, the compose content reads that field and renders
 * PaywallBannerInjectableView for it, or nothing while it is null. The compose view is built
 * inside the lambda given to ExceptionHandlerViewGroup, together with the fragment class name.
 */
package com.gardator.modules.entrypoint.type.banner.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.model.locationFromCode
import com.gardator.modules.paywall.R
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.architecture.mvi.ExceptionHandlerViewGroup

/**
 * This fragment is meant to be declared in xml; the banner location is read
 * from the layout attributes in [onInflate].
 *
 * Please do not forget to set the location attribute
 * @constructor Create empty Paywall banner fragment
 */
class PaywallBannerFragment() : MozartFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation this replaces the location with the code stored under the "location" key,
        // converted by locationFromCode.
        if (savedInstanceState != null) {
            location = savedInstanceState.getInt("location").locationFromCode()
        }
    }
    /**
     * Stays null until onInflate or onCreate assigns it; while it is null the banner composes no
     * content.
     */
    private var location: PaywallBannerLocation? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return ExceptionHandlerViewGroup(
            PaywallBannerFragment::class.java.name,
            requireContext()
        ) {
            createComposeView(this)
        }
    }

    /**
     * Ties disposal of the composition to the destruction of the view tree's lifecycle, so the
     * composition follows the fragment's view rather than the fragment itself.
     */
    private fun createComposeView(fragment: PaywallBannerFragment): ViewGroup =
        ComposeView(fragment.requireContext()).also { it ->
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                // The field is read when the content composes, so a null location renders an empty
                // ComposeView.
                fragment.location?.let { location ->
                    PaywallBannerInjectableView(
                        location = location
                    )
                }
            }
        }

    /**
     * Fragment has been instanced in xml. Lets obtain the location param from xml
     */
    @Suppress("NestedBlockDepth")
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.PaywallBannerFragment
        )
        // The location is read only when the attribute is present, so a layout without it leaves
        // location unchanged; -1 is just the fallback passed to getInt.
        if (styledAttributes.hasValue(R.styleable.PaywallBannerFragment_location)) {
            val locationCode = styledAttributes.getInt(
                R.styleable.PaywallBannerFragment_location,
                -1
            )
            location = locationCode.locationFromCode()
        }
        // Recycling the TypedArray after the optional read releases it whether or not the
        // attribute was found.
        styledAttributes.recycle()
    }
}
