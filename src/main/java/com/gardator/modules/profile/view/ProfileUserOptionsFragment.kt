/*
 * Presents a menu of user actions (share, block, unblock, remove, report), each giving haptic
 * feedback and forwarding to one presenter call. Views are reached through a nullable binding set
 * by bindViews during onCreateView, which also wires the five click listeners. The presenter
 * drives appearance through renderState. A loading state dims and disables four of the options and
 * shows the progress bar for each flagged action. A loaded state restores those options and shows
 * only the follow or unfollow option the flags allow.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfileUserOptionsFragmentBinding
import com.gardator.modules.profile.presenter.ProfileUserOptionsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden

internal class ProfileUserOptionsFragment : PresenterFragment<ProfileUserOptionsPresenter>(
    R.layout.profile_user_options_fragment
), IProfileUserOptionsView {
    /**
     * Null until bindViews runs. The getters below cast with "as View", so reading them earlier
     * throws instead of returning null.
     */
    private var binding: ProfileUserOptionsFragmentBinding? = null

    /**
     * Each getter maps a layout id to a role with its own numbering; for example, firstButton is
     * secondRelativeLayout and firstProgress is thirdProgressBar.
     */
    private val firstButton get() = binding?.secondRelativeLayout as View
    private val secondButton get() = binding?.thirdRelativeLayout as View
    private val thirdProgress get() = binding?.secondProgressBar as View
    private val firstProgress get() = binding?.thirdProgressBar as View
    private val secondProgress get() = binding?.fourthProgressBar as View
    private val fifthButton get() = binding?.firstRelativeLayout as View
    private val fourthButton get() = binding?.fourthRelativeLayout as View
    private val thirdButton get() = binding?.fifthRelativeLayout as View

    /**
     * Created with the fragment and shared by all five option handlers.
     */
    private val hapticFeedback = HapticFeedbackBehavior()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            bindViews(ProfileUserOptionsFragmentBinding.bind(it))
        }
    }

    // region Private methods

    // Other controls setup
    private fun bindViews(value: ProfileUserOptionsFragmentBinding?) {
        // A null binding leaves the binding unset and no listeners wired.
        if (value == null) return
        binding = value

        fourthButton.setOnClickListener { onFourthOptionSelected() }
        secondButton.setOnClickListener { onSecondOptionSelected() }
        thirdButton.setOnClickListener { onThirdOptionSelected() }
        firstButton.setOnClickListener { onFirstOptionSelected() }
        fifthButton.setOnClickListener { onFifthOptionSelected() }
    }

    // endregion

    // region Gardator View

    override fun renderState(state: ProfileUserOptionsState) {
        when (state) {
            is ProfileUserOptionsState.loading -> {
                // fifthButton is not in this list, so renderState never dims or disables it.
                listOf(
                    fourthButton,
                    secondButton,
                    thirdButton,
                    firstButton
                ).forEach {
                    it.setAlphaLevel(3)
                    it.isEnabled = false
                }

                // For example, loading with follow true and the other flags false shows
                // firstProgress and hides secondProgress and thirdProgress.
                firstProgress.setHidden(!state.follow)
                secondProgress.setHidden(!state.unfollow)
                thirdProgress.setHidden(!state.block)
            }
            is ProfileUserOptionsState.loaded -> {
                listOf(
                    fourthButton,
                    secondButton,
                    thirdButton,
                    firstButton
                ).forEach {
                    it.setAlphaLevel(1)
                    it.isEnabled = true
                }

                // All three progress bars hide here regardless of which action was loading.
                listOf(
                    firstProgress,
                    secondProgress,
                    thirdProgress
                ).forEach {
                    it.setHidden(true)
                }

                // Only these two options depend on the flags. For example, showFollow false and
                // showUnfollow true hides secondButton and shows thirdButton.
                secondButton.setHidden(!state.showFollow)
                thirdButton.setHidden(!state.showUnfollow)
            }
        }
    }
    // endregion

    // region Gardator Coordinators

    override fun getNavigationAnimation(): NavigationAnimation
        {
            return NavigationAnimation.floatingBottom
        }

    // endregion

    // region Options

    fun onFourthOptionSelected() {
        // Share, block and unblock use long-press haptics, while remove and report use virtual-key
        // haptics.
        hapticFeedback.performLongPressFeedback()

        presenter.shareProfile()
    }

    /**
     * Block
     */
    fun onSecondOptionSelected() {
        hapticFeedback.performLongPressFeedback()

        presenter.blockUser()
    }

    /**
     * Unblock
     */
    fun onThirdOptionSelected() {
        hapticFeedback.performLongPressFeedback()

        presenter.unblockUser()
    }

    fun onFirstOptionSelected() {
        hapticFeedback.performVirtualKeyFeedback()

        presenter.showRemoveUserDialog()
    }

    /**
     * Report
     */
    fun onFifthOptionSelected() {
        hapticFeedback.performVirtualKeyFeedback()

        presenter.showReportMenu()
    }

    // endregion
}
