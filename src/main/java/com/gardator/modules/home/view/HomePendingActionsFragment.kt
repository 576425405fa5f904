/*
 * Shows either a loading indicator or a title above a stack of pending-action views, driven by the
 * presenter calling setState. setState ignores a state equal to the last one, toggles the loader
 * and title, then rebuilds the stack through updatePendingActions. updatePendingActions reuses
 * existing child views by index, creates views for extra items and hides the surplus. Views that
 * become visible get an appearance animation, and the fragment animates its own height change, but
 * only while the lifecycle is resumed.
 */
package com.gardator.modules.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.home.R
import com.gardator.modules.home.databinding.HomePendingActionsFragmentBinding
import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.presenter.HomePendingActionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.extensions.getChildViews
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHeight
import java.util.Date
import kotlin.math.min

class HomePendingActionsFragment : PresenterFragment<HomePendingActionsPresenter>(R.layout.home_pending_actions_fragment), IHomePendingActionsView {
    private var binding: HomePendingActionsFragmentBinding? = null
    private val titleLabel get() = binding?.homePendingActionsTitleTextView
    private val loadingView get() = binding?.loadingIndicator

    private val actionsStackView get() = binding?.homePendingActionsActionsViewGroup

    /**
     * Holds the last applied state. onDestroyView clears it so a recreated view gets the same
     * state applied again instead of skipping it.
     */
    private var state: HomePendingActionsState? = null
    /**
     * Set in onViewCreated and read by animationDelay; while it is null the delay is 0.
     */
    private var loadedDate: Date? = null

    /**
     * States set before the fragment is resumed are applied without any animation.
     */
    private val shouldAnimate get() = lifecycle.currentState == Lifecycle.State.RESUMED

    /**
     * Shrinks the delay as the view ages: 0.5 minus the seconds elapsed since onViewCreated,
     * floored at 0. For example, 0.2 s after creation gives 0.3, and 0.5 s or later gives 0.
     */
    private val animationDelay: Float get() {
        val date = loadedDate ?: return 0.0f
        return (0.5f - min(0.5f, (Date().time - date.time) / 1000.0f))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = HomePendingActionsFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        state = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadedDate = Date()
    }

    private fun updatePendingActions(pendingActions: List<HomePendingActionItem>) {
        val context = context ?: return
        val addedViews = mutableListOf<View>()
        // Hidden children are included, so views hidden by an earlier, shorter list are reused
        // here. Children that are not HomePendingActionView are dropped.
        val currentActionViews = actionsStackView?.let { actionsStackView ->
            actionsStackView.getChildViews().mapNotNullCatching { it as? HomePendingActionView }
        } ?: listOf()
        pendingActions.forEachIndexed { index, pendingAction ->
            if (currentActionViews.count() > index) {
                currentActionViews[index].apply {
                    configure(pendingAction)
                    // A reused view that was hidden counts as newly added, so it joins the
                    // appearance animation.
                    if (isHidden) {
                        isHidden = false
                        addedViews.add(this)
                    }
                }
            } else {
                // A null result adds no view for this item. The callback passes its argument on to
                // presenter.doPendingAction.
                HomePendingActionView.viewFor(pendingAction, R.layout.home_pending_action_view, context)?.apply {
                    setActionCallback {
                        presenter.doPendingAction(it)
                    }
                    actionsStackView?.addView(this)
                    addedViews.add(this)
                }
            }
        }
        // Leftover views are hidden instead of removed, so they stay in the stack for later reuse.
        currentActionViews.withoutRange(0, pendingActions.count()).forEach {
            it.isHidden = true
        }
        if (addedViews.isNotEmpty() && shouldAnimate) {
            AppearanceAnimationBehavior(addedViews).apply {
                initialDelay = animationDelay
            }.animate()
        }
    }

    override fun setState(state: HomePendingActionsState) {
        // loaded is a data class, so a state with the same title and an equal item list is treated
        // as unchanged and skipped.
        if (this.state == state) {
            return
        }
        this.state = state

        when (state) {
            HomePendingActionsState.loading -> {
                loadingView?.isHidden = false
                titleLabel?.text = null
            }
            is HomePendingActionsState.loaded -> {
                loadingView?.isHidden = true
                titleLabel?.text = state.title
                updatePendingActions(state.pendingActions)

                if (shouldAnimate) {
                    val view = view ?: return
                    // Re-measure against the parent width and animate to the new height
                    (view.parent as? View)?.let { parent ->
                        val previousHeight = view.measuredHeight
                        // The width is fixed to the parent's width and the height is capped at
                        // 100000, so the view reports the height its new content needs.
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST)
                        )
                        val newHeight = view.measuredHeight
                        // The height is animated only when it actually changed; setHeight receives
                        // the new height, then the previous one.
                        if (previousHeight != newHeight) {
                            view.setHeight(newHeight, previousHeight, true)
                        }
                    }
                }
            }
        }
    }
}
