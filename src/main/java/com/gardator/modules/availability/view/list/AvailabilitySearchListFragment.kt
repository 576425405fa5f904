/*
 * Shows a list of availability search results and switches between an empty-results panel, an
 * empty-favorites panel and a loading panel. The superclass inflates the view in onCreateView, and
 * the binding is taken from it there. onViewCreated then wires the adapter and the two buttons, so
 * the binding-backed getters only work after onCreateView. The presenter drives the screen through
 * showItems, scrollToTop and setState. Row taps, favorite and option taps inside cells, and the
 * two buttons all call back into requirePresenter; every one except the plain row tap also plays
 * haptic feedback.
 */
package com.gardator.modules.availability.view.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.gardator.R
import com.gardator.databinding.AvailabilitySearchListFragmentBinding
import com.gardator.modules.availability.model.AvailabilitySearchState
import com.gardator.modules.availability.model.list.AvailabilitySearchListItem
import com.gardator.modules.availability.presenter.list.AvailabilitySearchListPresenter
import com.gardator.modules.availability.view.IAvailabilitySearchListView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.scrollNestedParentTo
import com.synedor.extensions.setVisibilityAnimated

class AvailabilitySearchListFragment:
        PresenterFragment<AvailabilitySearchListPresenter>(R.layout.availability_search_list_fragment),
        IAvailabilitySearchListView {

    private lateinit var binding: AvailabilitySearchListFragmentBinding

    /**
     * Each getter reads binding on every access, so any use before onCreateView assigns it throws.
     */
    private val emptyFavoritesView: View get() = binding.firstRelativeLayout
    private val emptyResultsView: View get() = binding.linearLayout
    private val loadingView: View get() = binding.secondRelativeLayout
    private val recyclerView: RecyclerView get() = binding.recyclerView
    private val disableFavoritesButton: Button get() = binding.firstButton
    private val suggestButton: Button get() = binding.secondButton

    /**
     * The adapter and haptic behavior belong to the fragment, not the view, so they survive view
     * recreation; adapter.recyclerView is pointed at the new RecyclerView in each onViewCreated.
     */
    private val adapter = RecyclerViewAdapter(AvailabilitySearchListItemCell::class.java, R.layout.availability_search_list_item_cell)
    private val hapticFeedback = HapticFeedbackBehavior(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binding is assigned only when the superclass returns a non-null view; otherwise it stays
        // uninitialized.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            binding = AvailabilitySearchListFragmentBinding.bind(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs after super.onDestroyView, while binding still refers to the old view, so the old
        // buttons drop their lambdas.
        disableFavoritesButton.setOnClickListener(null)
        suggestButton.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With nested scrolling off, the list moves with its scrolling parent, which is why
        // scrollToTop scrolls that parent rather than the list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.itemAnimator = null

        // A whole-row tap reports a null option, the same as the cell's own option-area tap.
        adapter.itemClickListener = { item ->
            requirePresenter().onOptionClicked(item, null)
        }
        // Runs on every bind and replaces the cell's listeners; the cast relies on the adapter
        // creating the cell class given above.
        adapter.cellBindListener = { boundCell, _ ->
            val cell = boundCell as AvailabilitySearchListItemCell
            cell.setFavoriteListener{ item ->
                requirePresenter().onFavoriteToggled(item)
                hapticFeedback.performLongPressFeedback()
            }
            cell.setOptionSelectListener{ item, option ->
                requirePresenter().onOptionClicked(item, option)
                hapticFeedback.performLongPressFeedback()
            }
        }
        adapter.recyclerView = recyclerView

        disableFavoritesButton.setOnClickListener { disableFavorites() }
        suggestButton.setOnClickListener { suggestAlternatives() }
    }

    override fun showItems(items: List<AvailabilitySearchListItem>) {
        adapter.items = items
    }

    override fun scrollToTop() {
        recyclerView.scrollNestedParentTo(0,0)
    }

    /**
     * Each panel is visible only for its own state. For example, searching shows loadingView and
     * hides the other two, and a state outside these three hides all of them.
     */
    override fun setState(state: AvailabilitySearchState, isAnimated: Boolean) {
        if (state == AvailabilitySearchState.noResults) {
            emptyResultsView.setVisibilityAnimated(isAnimated, View.VISIBLE)
        } else {
            emptyResultsView.setVisibilityAnimated(isAnimated)
        }
        if (state == AvailabilitySearchState.noFavorites) {
            emptyFavoritesView.setVisibilityAnimated(isAnimated, View.VISIBLE)
        } else {
            emptyFavoritesView.setVisibilityAnimated(isAnimated)
        }
        if (state == AvailabilitySearchState.searching) {
            loadingView.setVisibilityAnimated(isAnimated, View.VISIBLE)
        } else {
            loadingView.setVisibilityAnimated(isAnimated)
        }
    }

    /**
     * The empty-favorites button maps to the presenter's goBack, and the suggest button maps to
     * goForward.
     */
    private fun disableFavorites() {
        hapticFeedback.performLongPressFeedback()
        requirePresenter().goBack()
    }

    private fun suggestAlternatives() {
        hapticFeedback.performLongPressFeedback()
        requirePresenter().goForward()
    }
}
