package com.gardator.modules.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.home.R
import com.gardator.modules.home.databinding.HomeTenantsFragmentBinding
import com.gardator.modules.home.presenter.HomeTenantsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.extensions.getChildViews
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

/**
 *
 * Treats the view on the model that must be displayed in the recommended
 * tenants section of the home.
 *
 */
internal class HomeTenantsFragment :
    PresenterFragment<HomeTenantsPresenter>(R.layout.home_tenants_fragment),
    IHomeTenantsView {

    // ========================================================================
    // region Variables
    // ========================================================================

    /** Fragment binding. */
    private var binding: HomeTenantsFragmentBinding? = null

    /** Animates content reveal. */
    private val animator = AnimateViewContentBehavior()

    /** Last displayed items. */
    private var items: List<HomeTenantsStateItem> = emptyList()

    // endregion

    // ========================================================================
    // region Computed properties
    // ========================================================================

    /** Loading view. */
    private val loadingView get() = binding?.homeTenantsLoadingView

    /** Tenants views container. */
    private val tenantsContainerView get() = binding?.homeTenantsContainerView

    /** Location card view. */
    private val locationCardView get() = binding?.homeTenantLocationCard

    /** Empty card view. */
    private val emptyCardView get() = binding?.homeTenantEmptyCard

    /** Error card view. */
    private val errorCardView get() = binding?.homeTenantErrorCard

    /** True if it is a good idea to animate changes. */
    private val shouldAnimate: Boolean
        get() = lifecycle.currentState === Lifecycle.State.RESUMED

    // endregion

    // ========================================================================
    // region Lifecycle
    // ========================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // With no view, the binding stays null and every view accessor returns null, so later
        // state updates do nothing.
        if (view != null) {
            val binding = HomeTenantsFragmentBinding
                .bind(view)
                .also { this.binding = it }

            // The animator watches the tenants container, so it covers the rows added or hidden in
            // updateTenantViews.
            this.animator.setContentView(binding.homeTenantsContainerView)

            // A freshly inflated container holds no tenant views yet.
            this.items = emptyList()

            // Configure cards.
            locationCardView?.setOnClickListener { enableLocation() }
            emptyCardView?.setOnClickListener { suggestTenant() }
            errorCardView?.setOnClickListener { reload() }

            // Apply "card" shadow.
            locationCardView?.setGardatorShadow(ShadowStyle.Card)
            emptyCardView?.setGardatorShadow(ShadowStyle.Card)
            errorCardView?.setGardatorShadow(ShadowStyle.Card)
        }

        return view
    }

    // endregion

    // ========================================================================
    // region Actions
    // ========================================================================

    /** Reloads tenants. */
    fun reload() {
        presenter.loadAll()
    }

    /** Suggest a new tenant. */
    fun suggestTenant() {
        presenter.suggestTenant()
    }

    /** Asks for location services authorization. */
    fun enableLocation() {
        presenter.enableLocation()
    }

    // endregion

    // ========================================================================
    // region Methods
    // ========================================================================

    /**
     * Create the correct views for the given items and update the container
     * view. It is smart enough to update instead of recreating views if
     * possible.
     *
     * @param items Items.
     */
    private fun updateTenantViews(items: List<HomeTenantsStateItem>) {
        // Check for equality.
        if (items == this.items) {
            // Lists of data-class items compare by content, so an unchanged list skips
            // reconfiguring views and animating.
            return
        }

        // Fail without context.
        val context = this.context ?: return

        // Get already existing views.
        val views = tenantsContainerView?.getChildViews()
            ?.mapNotNullCatching { it as? HomeTenantsTenantView }
            ?: emptyList()

        // Update or add views for items.
        items.forEachIndexed { index, item ->
            if (views.size > index) {
                // Update existing view.
                val view = views[index]
                view.configure(item)

                // Ensure is visible.
                if (view.isHidden) {
                    view.isHidden = false
                }
            } else {
                // Create and add a new view if there is no corresponding one.
                HomeTenantsTenantView
                    .viewFor(
                        item,
                        R.layout.home_tenants_tenant_view,
                        context
                    )
                    ?.let {
                        // The open callback is set once when the view is created; reused views
                        // keep it and only get reconfigured.
                        it.setOpenTenantCallback { details ->
                            presenter.openTenantDetail(details)
                        }

                        tenantsContainerView?.addView(it)
                    }
            }
        }

        // Hide those that are outside of items.
        views.withoutRange(0, items.size).forEach {
            // Views past the item count are hidden, not removed, so a later, longer list can reuse
            // them instead of inflating new ones.
            it.isHidden = true
        }

        // Animate change.
        if (shouldAnimate) {
            // Animates only while resumed, so updates made before the fragment is on screen apply
            // without animation.
            animator.animate()
        }

        // Stored only after the views match, so an early return for a missing context leaves the
        // old list and the next call retries.
        this.items = items
    }

    // endregion

    // ========================================================================
    // region IHomeTenantsView
    // ========================================================================

    override fun setState(state: HomeTenantsState) {
        // Reset cards.
        locationCardView?.isHidden = true
        // All cards start hidden so each state reveals only its own card; loading shows none.
        emptyCardView?.isHidden = true
        errorCardView?.isHidden = true

        when (state) {
            HomeTenantsState.loading -> {
                loadingView?.isHidden = false
                loadingView?.startShimmer()
            }
            is HomeTenantsState.loaded -> {
                loadingView?.isHidden = true
                loadingView?.stopShimmer()
                // The location card is shown only while location authorization is off.
                locationCardView?.isHidden = state.locationEnabled
                // The empty card appears only with location enabled and no items; with location
                // disabled, the location card alone covers the empty case.
                emptyCardView?.isHidden = !(state.items.isEmpty() && state.locationEnabled)
                updateTenantViews(state.items)
            }
            HomeTenantsState.error -> {
                loadingView?.isHidden = true
                loadingView?.stopShimmer()
                errorCardView?.isHidden = false
                // Hides every tenant view and records an empty list, so a later load with the
                // previous items still differs and shows them again.
                updateTenantViews(emptyList())
            }
        }

    }

    // endregion
}
