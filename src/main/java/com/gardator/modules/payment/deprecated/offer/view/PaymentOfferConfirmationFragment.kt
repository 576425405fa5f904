/*
 * Shows a payment confirmation screen that plays entrance animations and a one-shot result
 * animation, then fades out and closes itself. onViewCreated fires a success haptic once per view,
 * while onResume reruns animateConfirmation each time the fragment resumes. The show and dismiss
 * lists are built lazily from the same three views, so the fragment's view must exist when each
 * list is first read. The dismiss animations and the back press are handed to Executor after the
 * show step starts.
 */
package com.gardator.modules.payment.deprecated.offer.view

import android.os.Bundle
import android.view.View
import butterknife.BindView
import com.airbnb.lottie.LottieAnimationView
import com.gardator.R
import com.gardator.foundation.executor.Executor
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.core.GardatorFragment
import com.synedor.extensions.dpToPixel

class PaymentOfferConfirmationFragment : GardatorFragment(
	R.layout.payment_offer_confirmation_fragment
) {

	private val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

	/**
	 * The background fades in without moving, the title starts after a 0.2 delay and the card
	 * rises from 100 dp below after 0.3, so they appear in that order. If view is null on first
	 * read, the empty list is cached and nothing animates afterwards.
	 */
	val showAnimations by lazy {
		val rootView = view ?: return@lazy listOf<AppearanceAnimationBehavior>()
		val backgroundView =
			rootView.findViewById<View>(R.id.payment_offer_confirmation_background)
		val backgroundAppearanceAnimationBehavior = AppearanceAnimationBehavior(backgroundView).apply {
			fromAlpha = 0f
			toAlpha = 1f
			fromOffsetY = 0
			toOffsetY = 0
		}
		val titleView = rootView.findViewById<View>(R.id.payment_offer_confirmation_title)
		val titleAppearanceAnimationBehaviour = AppearanceAnimationBehavior(titleView).apply {
			initialDelay = 0.2f
		}
		val cardView = rootView.findViewById<View>(R.id.payment_offer_confirmation_card)
		val cardAppearanceAnimationBehaviour = AppearanceAnimationBehavior(cardView).apply {
			fromAlpha = 0f
			toAlpha = 1f
			fromOffsetY = 100.dpToPixel()
			toOffsetY = 0
			initialDelay = 0.3f
		}
		listOf(
			backgroundAppearanceAnimationBehavior,
			titleAppearanceAnimationBehaviour,
			cardAppearanceAnimationBehaviour
		)
	}

	/**
	 * Mirror of the show set: the title fades while moving 20 dp up, the card fades moving 20 dp
	 * down after 0.1, and the background fades last after 0.2.
	 */
	val dismissAnimations by lazy {
		val rootView = view ?: return@lazy listOf<AppearanceAnimationBehavior>()
		val backgroundView =
			rootView.findViewById<View>(R.id.payment_offer_confirmation_background)
		val backgroundAppearanceAnimationBehavior = AppearanceAnimationBehavior(backgroundView).apply {
			fromAlpha = 1f
			toAlpha = 0f
			fromOffsetY = 0
			toOffsetY = 0
			initialDelay = 0.2f
		}
		val titleView = rootView.findViewById<View>(R.id.payment_offer_confirmation_title)
		val titleAppearanceAnimationBehaviour = AppearanceAnimationBehavior(titleView).apply {
			fromAlpha = 1f
			toAlpha = 0f
			fromOffsetY = 0
			toOffsetY = -20.dpToPixel()
		}
		val cardView = rootView.findViewById<View>(R.id.payment_offer_confirmation_card)
		val cardAppearanceAnimationBehaviour = AppearanceAnimationBehavior(cardView).apply {
			fromAlpha = 1f
			toAlpha = 0f
			fromOffsetY = 0
			toOffsetY = 20.dpToPixel()
			initialDelay = 0.1f
		}
		listOf(
			backgroundAppearanceAnimationBehavior,
			titleAppearanceAnimationBehaviour,
			cardAppearanceAnimationBehaviour
		)
	}

	@BindView(R.id.payment_offer_confirmation_result_animation_view)
	lateinit var resultAnimation: LottieAnimationView

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		hapticFeedbackBehavior.notifySuccess()
	}

	override fun onResume() {
		super.onResume()

		animateConfirmation()
	}

	fun animateConfirmation() {
		showAnimations.forEach { it.animate() }

		// A repeatCount of 0 makes the Lottie animation play once instead of looping.
		resultAnimation.run {
			repeatCount = 0
			playAnimation()
		}

		// The two Executor calls differ only in their first argument, 5.0 here and 5.6 below; the
		// back press that closes this screen gets the value 0.6 higher than the dismiss step.
		Executor.execute(5.0, false) {
			dismissAnimations.forEach { it.animate() }
		}

		Executor.execute(5.6, false) {
			// activity is null once the fragment is detached, and then the back press is skipped.
			activity?.onBackPressed()
		}
	}

}
