/*
 * Shows a profile's tenants in one of three states that the presenter pushes through setState: a
 * shimmering loading placeholder, an empty card that differs for the user's own profile and for
 * another profile, or a container with one ProfileTenantsTenantView per item. Each setState call
 * first hides every section and stops the shimmer, then reveals only the section that matches, so
 * states can arrive in any order. Taps on a tenant row or on the search button go back to the
 * presenter.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.profile.model.ProfileTenantsState
import com.gardator.modules.profile.model.ProfileTenantsStateItem
import com.gardator.modules.profile.presenter.ProfileTenantsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.isHidden
import com.synedor.extensions.startShimmer
import com.synedor.extensions.stopShimmer
import com.synedor.utils.Context
import com.synedor.utils.setGardatorShadow

class ProfileTenantsFragment : PresenterFragment<ProfileTenantsPresenter>(R.layout.profile_tenants_fragment),
        IProfileTenantsView {

    @BindView(R.id.profile_tenants_title_label)
    lateinit var titleLabel: TextView

    @BindView(R.id.profile_tenants_loaded_view)
    lateinit var loadedView: View

    @BindView(R.id.profile_tenants_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.profile_tenants_own_empty_view)
    lateinit var emptyOwnView: View

    @BindView(R.id.profile_tenants_other_empty_view)
    lateinit var emptyOtherView: View

    @BindView(R.id.profile_tenants_container_view)
    lateinit var tenantsContainerView: ViewGroup

    /**
     * Last list rendered into the container; it is set only after a rebuild, so a rebuild skipped
     * for lack of a context runs again on the next loaded state.
     */
    private var items: List<ProfileTenantsStateItem> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyOwnView.setGardatorShadow(alpha = 0.5f, radius = 20f, offsetY = -8)
        emptyOtherView.setGardatorShadow(alpha = 0.5f, radius = 20f, offsetY = -8)
    }

    @OnClick(R.id.profile_tenants_search_button)
    fun showSearchTab() {
        presenter.showSearchTab()
    }

    private fun addTenantViews(items: List<ProfileTenantsStateItem>) {
        // Skips the rebuild when the new list equals the one last shown and the container (new
        // after a view recreation) still holds its views, so a repeated loaded state keeps the
        // existing views. An initial empty list also matches the empty default and leaves the
        // container untouched.
        if (items == this.items && tenantsContainerView.childCount == items.size) return

        // Without an attached context nothing is rebuilt and items keeps its old value.
        context?.let { context ->
            tenantsContainerView.removeAllViews()
            // Items for which viewFor returns null are skipped, so the container can end up with
            // fewer children than items; the childCount check above then forces a rebuild even for
            // an equal list.
            items.forEach {item ->
                val view: ProfileTenantsTenantView? =
                        ProfileTenantsTenantView.viewFor(item, R.layout.profile_tenants_tenant_view, context)

                view?.let {
                    // Each callback captures its own item, so a tap opens that exact tenant.
                    it.openTenantCallback = { presenter.showTenant(item) }
                    tenantsContainerView.addView(view)
                }
            }
            this.items = items
        }
    }

    private fun configureTitle(isOwnProfile: Boolean) {
        when (isOwnProfile) {
            true -> titleLabel.text = Context.getString2(R.string.profile_tenants_own_title)
            false -> titleLabel.text = Context.getString2(R.string.profile_tenants_other_title)
        }
    }

    override fun setState(state: ProfileTenantsState) {
        // Every section is reset before the branch below runs, so the branch alone decides what is
        // visible, and the shimmer never keeps running behind an empty or loaded view.
        loadedView.isHidden = true
        emptyOwnView.isHidden = true
        emptyOtherView.isHidden = true
        loadingView.stopShimmer()
        loadingView.isHidden = true

        titleLabel.isHidden = false

        when (state) {
            is ProfileTenantsState.loading -> {
                loadingView.isHidden = false
                loadingView.startShimmer()
                configureTitle(state.isOwnProfile)
            }
            is ProfileTenantsState.empty -> {
                // Exactly one of the two empty cards is shown: isOwnProfile true shows
                // emptyOwnView, false shows emptyOtherView.
                emptyOwnView.isHidden = !state.isOwnProfile
                emptyOtherView.isHidden = state.isOwnProfile
                configureTitle(state.isOwnProfile)
            }
            is ProfileTenantsState.loaded -> {
                loadedView.isHidden = false
                configureTitle(state.isOwnProfile)
                // The container is filled only here; in the loading and empty states it stays
                // hidden with whatever views it already holds.
                addTenantViews(state.items)
            }
        }
    }
}
