/*
 * Hosts a tab selector above a content frame and swaps one section view into the frame for the
 * selected tab. updateView stores the sections and rebuilds the tabs from their modes. Tapping a
 * tab gives haptic feedback and asks the presenter to change tab. A changeTab call on this view
 * then selects that tab and attaches the matching section view.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gardator.modules.activity.model.MatchListMode
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchListFragmentBinding
import com.gardator.modules.match.model.MatchTabListItem
import com.gardator.modules.match.presenter.MatchListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.core.IView
import java.lang.ref.WeakReference

internal class MatchListFragment : PresenterFragment<MatchListPresenter>(
    layoutId = R.layout.match_list_fragment
), IMatchListView {

    /**
     * Set only in onCreateView; the accessors below cast it with as, so reading them earlier
     * throws.
     */
    private var binding: MatchListFragmentBinding? = null

    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    /**
     * Weak reference to the section view last attached, so the next changeTab can detach it before
     * attaching another.
     */
    private var attachedSectionView: WeakReference<IView>? = null

    private val tabSelectorView get() = binding?.segmentedButtonArea as GardatorTabLayout

    /**
     * Sections from the last updateView; changeTab looks up a mode's section here.
     */
    var sectionViews: List<MatchTabListItem> = emptyList()

    private val sectionContainerView
        get() = binding?.matchListFragmentContent as FrameLayout

    /**
     * A tapped index i is mapped back through tabItems[i], so the selector items must stay in the
     * same order as this list.
     */
    var tabItems: List<MatchListMode> = emptyList()
        set(value) {
            field = value

            val tabSelectorItems = tabItems.map { it.getTabItem() }

            tabSelectorView.configure(
                items = tabSelectorItems,
                selectedItem = tabSelectorView.selectedItem,
                didSelectItem = { index ->
                    hapticFeedbackBehavior.performVirtualKeyFeedback()
                    presenter.changeTab(tabItems[index])
                },
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            binding = MatchListFragmentBinding.bind(view)
        }

        return view
    }

    override fun updateView(sections: List<MatchTabListItem>) {
        sectionViews = sections
        // Assigned after sectionViews so the setter rebuilds the selector from the new sections.
        tabItems = sections.map { it.mode }
    }

    override fun changeTab(mode: MatchListMode) {
        // The selection counts as initial only when no tab has been selected yet.
        tabSelectorView.selectItem(
            identifier = mode.getTabItem(),
            isInitialSelection = tabSelectorView.selectedItem == null,
        )

        // The previous section is detached before the frame is cleared.
        attachedSectionView?.get()?.let { detachChild(container = it, view = sectionContainerView) }

        // first throws if no stored section has this mode, so updateView must have supplied one.
        val item = sectionViews.first { it.mode == mode }

        sectionContainerView.removeAllViews()
        attachChild(container = item.view, view = sectionContainerView)

        // Remembered so the next tab change can detach it.
        attachedSectionView = WeakReference(item.view)
    }
}
