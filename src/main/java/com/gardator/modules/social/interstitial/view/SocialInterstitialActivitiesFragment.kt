/*
 * Shows a paged, selectable list of matches and lets the user publish the match history.
 * onCreateView stores the view binding and wires the save button, then onViewCreated attaches the
 * lazily built adapter to the recycler view. The presenter drives the screen through setState,
 * which sets the loading overlay or new items, and through reloadData, which sets the excluded
 * match ids. Cells read that list when bound and send selection toggles and load-more requests
 * back to the presenter.
 */
package com.gardator.modules.social.interstitial.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialInterstitialActivitiesFragmentBinding
import com.gardator.modules.social.interstitial.model.SocialInterstitialActivitiesItemType
import com.gardator.modules.social.interstitial.model.SocialInterstitialActivitiesState
import com.gardator.modules.social.interstitial.presenter.SocialInterstitialActivitiesPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.CustomRecyclerViewAdapter
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.cells.PaginationRecyclerViewCell
import com.synedor.components.recyclerview.cells.paginationCell
import com.synedor.extensions.setHidden
import com.gardator.modules.social.extension.presenter

class SocialInterstitialActivitiesFragment :
    PresenterFragment<SocialInterstitialActivitiesPresenter>(R.layout.social_interstitial_activities_fragment),
    ISocialInterstitialActivitiesView {

    /**
     * Null assignments are ignored, so once bound the field keeps its last binding. Each non-null
     * assignment also registers the save button's click handler again.
     */
    private var binding: SocialInterstitialActivitiesFragmentBinding? = null
        set(value) {
            if (value == null) { return }
            field = value
            saveButton.setOnClickListener { shareActivities() }
        }

    /**
     * These getters read through the current binding, so they may only be used after onCreateView
     * has assigned it.
     */
    private val activitiesContainer: RecyclerView
        get() = binding?.activitiesContainer as RecyclerView

    private val loadingView: RelativeLayout
        get() = binding?.loadingView as RelativeLayout

    private val saveButton: Button
        get() = binding?.saveButton as Button

    /**
     * Holds the match ids the user has deselected. It is read each time an activity cell is bound,
     * not when the list is stored.
     */
    private var excludedMatchesId: List<String> = emptyList()

    /**
     * Built on first access, which happens in onViewCreated. The cell factory maps each item type
     * to its cell class and layout.
     */
    val adapter: CustomRecyclerViewAdapter<SocialInterstitialActivitiesItemType> by lazy {

        // Factory
        val cellFactory: (SocialInterstitialActivitiesItemType) -> CustomizableCellResource<*> = {
            val resource = when (it) {
                is SocialInterstitialActivitiesItemType.activity -> CustomizableCellResource(
                    SocialInterstitialActivityCell::class.java,
                    R.layout.social_interstitial_activity_cell
                )
                is SocialInterstitialActivitiesItemType.paginationCell -> CustomizableCellResource.paginationCell()
            }
            resource
        }

        // Configure
        val cellConfiguration: (RecyclerView.ViewHolder, SocialInterstitialActivitiesItemType) -> Unit =
            cellConfiguration@{ genericCell, itemData ->
                if (itemData is SocialInterstitialActivitiesItemType.activity) {
                    val cell =
                        genericCell as? SocialInterstitialActivityCell ?: return@cellConfiguration
                    // An activity counts as selected unless its match id is excluded. With
                    // excluded ["m2"], match "m1" shows as selected and "m2" as unselected.
                    val activitySelected = !excludedMatchesId.contains(itemData.item.matchId)
                    cell.configure(itemData.item, activitySelected)
                    cell.setMatchSelectedCallback {
                        presenter.manageExcludedMatches(it)
                    }

                } else if (itemData is SocialInterstitialActivitiesItemType.paginationCell) {
                    val cell = genericCell as? PaginationRecyclerViewCell ?: return@cellConfiguration
                    cell.setAutoLoading(true)
                    // Load-more requests from the pagination cell go to the presenter, which
                    // fetches the next matches.
                    cell.setLoadMoreCallback {
                        presenter.loadNextMatches()
                    }
                    cell.configure(true)
                }
            }

        CustomRecyclerViewAdapter(
            cellFactory,
            cellConfiguration
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view =
            super.onCreateView(inflater, container, savedInstanceState)
        // super inflates the layout passed to PresenterFragment. The binding is created only when
        // a view was returned.
        if (view != null) {
            binding = SocialInterstitialActivitiesFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setRecyclerView(activitiesContainer)
    }

    override fun reloadData(excludedMatchesId: List<String>) {
        // This only stores the ids. Cells already on screen keep their old selection until they
        // are bound again.
        this.excludedMatchesId = excludedMatchesId
    }

    override fun setState(state: SocialInterstitialActivitiesState) {
        // Results replace the adapter's items, and any other state is ignored here.
        when (state) {
            is SocialInterstitialActivitiesState.loading -> {
                // The overlay is visible only while isLoading is true.
                loadingView.setHidden(!state.isLoading)
            }

            is SocialInterstitialActivitiesState.results -> adapter.setItems(state.items)
            else -> {}
        }
    }

    private fun shareActivities() {
        // The save button's only action is to ask the presenter to publish the match history.
        presenter.publishMatchHistory()
    }
}
