/*
 * Shows the favorites in a RecyclerView, with an empty-state view that is visible only when the
 * presenter sends an empty list. Tapping a row calls the presenter's onItemSelected and then gives
 * haptic feedback. The empty-state button asks the presenter to switch to the search or home tab.
 * The adapter is connected to the list in onViewCreated, once the bound views exist.
 */
package com.gardator.modules.favorite.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.favorite.model.FavoriteListItem
import com.gardator.modules.favorite.presenter.FavoriteListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter

/**
 * The [FavoriteListFragment] is a [Fragment] subclass that shows a list of all favorites
 */


internal class FavoriteListFragment : PresenterFragment<FavoriteListPresenter>(R.layout.fragment_favorites), IFavoriteListView {

    @BindView(2131364185)
    lateinit var recyclerView: RecyclerView

    /**
     * The adapter is created together with the fragment and reaches the screen only when
     * onViewCreated gives it the RecyclerView.
     */
    private val adapter = RecyclerViewAdapter(cellClass = FavoriteListItemCell::class.java, cellResourceId = R.layout.favorites_item)

    @BindView(2131362698)
    lateinit var favoriteView: View

    @BindView(2131362547)
    lateinit var emptyView: View

    private val hapticBehavior = HapticFeedbackBehavior(this)


    @OnClick(2131362697)
    fun showTenants() {
        // The presenter decides which tab to open, and does nothing if no matching tab exists.
        requirePresenter().selectSearchTab()

    }

    override fun showItems(items: List<FavoriteListItem>) {
        // Only the empty view is toggled here; the list and favoriteView keep their current
        // visibility.
        this.emptyView.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        this.adapter.items = items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView.isNestedScrollingEnabled = false

        // The presenter handles the selection before the haptic feedback runs, for every tapped
        // row.
        this.adapter.itemClickListener = {
            requirePresenter().onItemSelected(it)
            this.hapticBehavior.performLongPressFeedback()
        }
        this.adapter.recyclerView = this.recyclerView
    }


}
