/*
 * Fills a vertical container with one item view per ranking item and sends a tap on any of them to
 * the presenter. Each call clears the container and rebuilds every row from the new list.
 */
package com.gardator.modules.ranking.view

import android.content.Context
import android.view.ViewGroup

import butterknife.BindView

import com.gardator.modules.ranking.model.RankingItem
import com.gardator.modules.ranking.presenter.RankingSelectorPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class RankingSelectorFragment : PresenterFragment<RankingSelectorPresenter>
    (R.layout.ranking_selector_fragment), IRankingSelectorView  {


    @BindView(R.id.stackView) lateinit var stackView: ViewGroup

    override fun getNavigationAnimation() = NavigationAnimation.floatingBottom

    override fun showRankItems(rankItems: List<RankingItem>) {
        // If the fragment has no context, it returns without changing the views, because each item
        // view needs a context to be created.
        val context = context ?: return

        stackView.removeAllViews()
        for (item in rankItems) {
            val view = RankingSelectorItemView
                .createView(item, R.layout.ranking_selector_item_view, context)
            view.onSelect = {
                presenter.onRankingSelected(it)
            }

            stackView.addView(view)
        }
    }
}
