/*
 * Shows the extra-filter panel for match wizard proposals. onCreateView binds the inflated layout,
 * and assigning the binding attaches the reset, apply and switch listeners, each of which calls
 * the presenter. The presenter then sends a MatchWizardProposalsMoreFiltersState to
 * showMoreFilters. That call shows or hides the unavailable-clubs block and rebuilds the option
 * groups from scratch. User actions go back to the presenter, and the fragment keeps no filter
 * state beyond the binding.
 */
package com.gardator.modules.match.wizard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchWizardProposalsMoreFiltersFragmentBinding
import com.gardator.modules.match.wizard.presenter.MatchWizardProposalsMoreFiltersPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setCheckedListener
import com.synedor.extensions.setHidden

internal class MatchWizardProposalsMoreFiltersFragment : PresenterFragment<MatchWizardProposalsMoreFiltersPresenter>(R.layout.match_wizard_proposals_more_filters_fragment), IMatchWizardProposalsMoreFiltersView {

    // Listeners are attached every time a new binding is assigned
    private var binding: MatchWizardProposalsMoreFiltersFragmentBinding? = null
        set(value) {
            field = value
            value?.firstTextView?.setOnClickListener { requirePresenter().resetFilters() }
            binding?.button?.setOnClickListener { requirePresenter().applyFilters() }
            unavailableClubsSwitch.setCheckedListener(true) { _, isChecked ->
                requirePresenter().setFilterEnabled(isChecked)
            }
        }
    /**
     * These getters cast the nullable binding's views to non-null types, so they only work once a
     * binding is set; reading one with no binding throws from the cast.
     */
    private val filtersContainer get() = binding?.linearLayout as LinearLayout
    private val unavailableClubsSwitch get() = binding?.switchCompat as SwitchCompat
    private val titleView get() = binding?.thirdTextView as TextView
    private val separatorView get() = binding?.secondView as View

    override fun showMoreFilters(state: MatchWizardProposalsMoreFiltersState) {
        state.run {
            // The stored switch value is applied only when the filter is offered. Otherwise the
            // title, separator and switch are hidden until a later state offers the filter again.
            if (showUnavailableClubsFilter) {
                titleView.setHidden(false)
                separatorView.setHidden(false)
                unavailableClubsSwitch.setHidden(false)
                unavailableClubsSwitch.isChecked = showUnavailableClubs
            } else {
                titleView.setHidden(true)
                separatorView.setHidden(true)
                unavailableClubsSwitch.setHidden(true)
            }
            renderAdditionalFilters(filters = additionalFilters)
        }
    }

    private fun renderAdditionalFilters(filters: List<ItemGroup<MatchWizardConfiguratorOptionItem>>) {
        // Clearing first makes each render a full rebuild. An empty list leaves the container
        // empty, and rendering the same state twice never duplicates sections.
        filtersContainer.removeAllViews()
        filters.forEach { group ->
            filtersContainer.addFilterSection(group, 16) {
                requirePresenter().toggleOption(it.id, it.name)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // Assigning the binding runs the custom setter above, so the listeners are attached
            // here, before any state is shown. If the superclass returns no view, no binding is
            // made and no listeners are attached.
            binding = MatchWizardProposalsMoreFiltersFragmentBinding.bind(view)
        }
        return view
    }
}
