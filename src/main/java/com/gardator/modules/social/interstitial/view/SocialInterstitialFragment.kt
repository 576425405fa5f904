/*
 * Hosts a three-step interstitial: the presenter hands in a section and its child view through
 * setSelectedSection. The fragment then swaps that child into the content container and updates
 * the toolbar title, the step label and an animated progress bar. Only one child is kept attached
 * at a time, tracked through a weak reference so that it can be detached before the next one is
 * added. Both the close button and the back press ask the presenter to close the interstitial.
 */
package com.gardator.modules.social.interstitial.view

import android.animation.ObjectAnimator
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialInterstitialFragmentBinding
import com.gardator.modules.social.interstitial.model.SocialInterstitialSection
import com.gardator.modules.social.interstitial.presenter.SocialInterstitialPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.core.IView

import java.lang.ref.WeakReference
import com.gardator.modules.social.extension.presenter

class SocialInterstitialFragment : PresenterFragment<SocialInterstitialPresenter>(R.layout.social_interstitial_fragment), ISocialInterstitialView {

	private var binding: SocialInterstitialFragmentBinding? = null
	private fun setBinding(value: SocialInterstitialFragmentBinding?) {
		if (value == null) return
		binding = value
		// The maximum of 300 lets stepForward(step) set progress to step * 100. For example, step
		// 2 gives 200/300, so the bar fills two thirds.
		progressBarView.max = 300
	}

	private val toolbar: GardatorToolbar get() = binding!!.toolbar
	private val containerView: FrameLayout get() = binding!!.socialInterstitialContent
	private val progressContainer: ViewGroup get() = binding!!.progressContainer
	private val progressBarView: ProgressBar get() = binding!!.progressBarView
	private val stepLabel: TextView get() = binding!!.stepLabel
	private val descriptionStepLabel: TextView get() = binding!!.descriptionStepLabel
	/**
	 * This refers to the last attached section view so that it can be detached on the next switch
	 * without the fragment holding it strongly.
	 */
	private var attachedSectionView: WeakReference<IView>? = null

	/**
	 * The cross button runs the same path as a back press.
	 */
	private val toolbarAction = GardatorToolbarButton(R.drawable.ic_asset_cross_black) { handleBackPress() }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		view?.let { setBinding(SocialInterstitialFragmentBinding.bind(it)) }
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		toolbar.rightActions = listOf(toolbarAction)
	}

	override fun setSelectedSection(section: SocialInterstitialSection, view: IView) {

		// The previous child is detached through detachChild before the container is cleared. If
		// the reference has already been cleared, only removeAllViews runs.
		attachedSectionView?.get()?.let {
			detachChild(it, containerView)
		}

		containerView.removeAllViews()

		when (section) {
			SocialInterstitialSection.profile -> {
				toolbar.setTitle(R.string.social_interstitial_profile_title)
				stepLabel.text = "1/3"
				descriptionStepLabel.visibility = View.INVISIBLE
				stepForward(1)
			}
			SocialInterstitialSection.activities -> {
				toolbar.setTitle(R.string.social_interstitial_activities_title)
				stepLabel.text = "2/3"
				descriptionStepLabel.setText(R.string.social_interstitial_activities_description)
				descriptionStepLabel.visibility = View.VISIBLE
				stepForward(2)
			}
			SocialInterstitialSection.followings -> {
				toolbar.setTitle(R.string.social_interstitial_followings_title)
				stepLabel.text = "3/3"
				// The followings step shows the same description string as the activities step.
				descriptionStepLabel.setText(R.string.social_interstitial_activities_description)
				descriptionStepLabel.visibility = View.VISIBLE
				stepForward(3)
			}
			else -> {
			}
		}

		TransitionManager.beginDelayedTransition(progressContainer)
		// The new child is attached only after the old one is gone, so the container holds a
		// single section view.
		attachChild(view, containerView)
		attachedSectionView = WeakReference(view)
		this.view?.requestLayout()
	}

	private fun stepForward(step: Int) {
		// The animation runs from the bar's current progress to the target over 100 ms. Going back
		// from step 3 to step 1, for example, animates the bar down from 300 to 100.
		val animation: ObjectAnimator = ObjectAnimator.ofInt(progressBarView, "progress", step * 100)
		animation.duration = 100
		animation.start()
	}

	override fun handleBackPress(): Boolean {
		// The presenter is told to close with false, and the fragment returns false whether it is
		// triggered by the toolbar or by a back press.
		presenter.closeInterstitial(false)
		return false
	}

}
