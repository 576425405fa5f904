/*
 * Shows a bottom sheet of four option rows for a follower; each tap gives haptic feedback and then
 * calls a presenter action. onCreateView stores the binding and wires the row listeners, and every
 * getter reads that binding, so nothing may touch the views before it. The presenter drives the
 * view through showFollowerOptions. A loading state dims and disables all rows and shows the
 * progress views chosen by its flags. A loaded state restores the rows, hides every progress view
 * and decides whether two of the rows are visible.
 */
package com.gardator.modules.social.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileFollowerOptionsFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialProfileFollowerOptionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.gardator.modules.social.extension.presenter

class SocialProfileFollowerOptionsFragment :
    PresenterFragment<SocialProfileFollowerOptionsPresenter>(R.layout.I),
    ISocialProfileFollowerOptionsView {

    //region Variables
    private var binding: SocialProfileFollowerOptionsFragmentBinding? = null
    /**
     * Created with the fragment and reused by every option tap, always before the presenter call.
     */
    private val haptics = HapticFeedbackBehavior()
    //endregion Variables

    //region LifeCycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            bindViews(SocialProfileFollowerOptionsFragmentBinding.bind(view))
        }
        return view
    }
    //endregion LifeCycle

    //region Properties
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    /**
     * These getters cast views from the nullable binding, so they may only be used once bindViews
     * has stored it.
     */
    private fun getFollowView(): View = binding?.firstOptionRow as View

    private fun getShareLoading(): View = binding?.firstProgress as View

    private fun getFollowLoading(): View = binding?.secondProgress as View

    private fun getUnfollowLoading(): View = binding?.thirdProgress as View

    private fun getUnfollowView(): View = binding?.secondOptionRow as View

    private fun getShareView(): View = binding?.thirdOptionRow as View

    private fun getRemoveView(): View = binding?.fourthOptionRow as View
    //endregion Properties

    //region Bindings
    private fun bindViews(value: SocialProfileFollowerOptionsFragmentBinding?) {
        if (value == null) return
        binding = value

        getShareView().setOnClickListener { share() }
        getFollowView().setOnClickListener { follow() }
        getRemoveView().setOnClickListener { remove() }
        getUnfollowView().setOnClickListener { unfollow() }
    }
    //endregion Bindings

    //region ISocialProfileFollowerOptionsView
    fun follow() {
        haptics.performLongPressFeedback()
        presenter.follow()
    }

    /**
     * Uses a different haptic and goes through a presenter dialog instead of acting at once.
     */
    fun unfollow() {
        haptics.performVirtualKeyFeedback()
        presenter.showRemoveDialog()
    }

    fun share() {
        haptics.performLongPressFeedback()
        presenter.share()
    }

    fun remove() {
        haptics.performLongPressFeedback()
        presenter.unfollow()
    }

    override fun showFollowerOptions(state: SocialProfileFollowerOptionsState) {
        when (state) {
            is SocialProfileFollowerOptionsState.loading -> {
                // Every row is disabled while any action is in flight, so no second action can
                // start until a loaded state arrives.
                val listOfViews = listOf(
                    getShareView(),
                    getFollowView(),
                    getRemoveView(),
                    getUnfollowView(),
                )

                listOfViews.forEach {
                    it.setAlphaLevel(3)
                    it.isEnabled = false
                }

                // Each progress view is visible exactly when its paired flag is true, e.g. a
                // loading state with only follow true shows the first progress view and hides the
                // other two.
                getShareLoading().setHidden(!state.follow)
                getUnfollowLoading().setHidden(!state.unfollow)
                getFollowLoading().setHidden(!state.remove)
            }

            is SocialProfileFollowerOptionsState.loaded -> {
                val listOfViews = listOf(
                    getShareView(),
                    getFollowView(),
                    getRemoveView(),
                    getUnfollowView(),
                )

                listOfViews.forEach {
                    it.setAlphaLevel(1)
                    it.isEnabled = true
                }

                // Hidden unconditionally, whatever flags the preceding loading state carried.
                val listOfProgress = listOf(
                    getShareLoading(),
                    getUnfollowLoading(),
                    getFollowLoading(),
                )

                listOfProgress.forEach { it.setHidden(true) }

                // Only these two rows depend on the state; the share and unfollow rows keep their
                // current visibility.
                getFollowView().setHidden(!state.showFollow)
                getRemoveView().setHidden(!state.showUnfollow)
            }
        }
    }
    //endregion ISocialProfileFollowerOptionsView
}
