/*
 * Shows the onboarding summary card, with the user's picture, name, flag, country name, sport and
 * level as given by the presenter through showSummary. Once the view exists, it styles the card
 * and the user view border and plays staggered entrance animations. A tap on the action button
 * asks the presenter to continue at once. Then, 80 ms later on the main thread, it plays reveal
 * animations that push the text and button up and the user view down. Country names come from a
 * CountryService created lazily from the fragment's context.
 */
package com.gardator.modules.onboarding.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingSummaryFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingSummaryPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.components.flags.getFlagIcon
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.findViewsById
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.service.CountryService
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

internal class OnboardingSummaryFragment : PresenterFragment<OnboardingSummaryPresenter>(
    R.layout.m,
), IOnboardingSummaryView {

    /**
     * Both lists need the view and are built from the current view on each read. Read before it
     * exists, they are empty.
     */
    private val summaryBehaviors: List<AppearanceAnimationBehavior> get() = createSummaryBehaviors()

    private val revealBehaviors: List<AppearanceAnimationBehavior> get() = createRevealBehaviors()

    /**
     * Created on first read, which happens in showSummary. If the fragment has no context at that
     * moment, lazy keeps that null, and country names stay empty for this instance.
     */
    private val countryService: CountryService? by lazy { createCountryService() }

    /**
     * Set in onCreateView. Every view getter further down reads it, so they must not run before a
     * view exists.
     */
    private lateinit var binding: OnboardingSummaryFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = super.onCreateView(inflater, container, savedInstanceState)
        with(view) {
            // Without an inflated view there is nothing to bind, so the click listener is skipped
            // and null is returned.
            if (view == null) return null

            binding = OnboardingSummaryFragmentBinding.bind(view)
            binding.actionButton.setOnClickListener { onContinueClick(it) }
        }
        return view
    }

    /**
     * Executed after onCreate, setup views
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applied only while attached to an activity; a null activity skips it.
        activity?.let { Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT) }
        cardViewContainer.applyShadow(ShadowStyle.SMALL)
        // The 1 dp border width is converted to pixels before it is handed to the user view.
        userView.setBorderWidth(1f.dpToPx())
        userView.setBorderColor(Context.getColorCompat(com.synedor.R.color.K))


        // Reading summaryBehaviors here builds fresh behaviors from the view that
        // super.onViewCreated has just made available.
        summaryBehaviors.forEach {
            it.play()
        }
    }

    private fun createSummaryBehaviors(): List<AppearanceAnimationBehavior> {
        val view = view ?: return emptyList()

        val stringsBehavior = AppearanceAnimationBehavior(
            view.findViewById<View>(R.id.z0),
        ).apply {
            // Start delays set the entrance order: the text group at 0.8, the user view at 1.1 and
            // the button last at 1.4. The text starts 80 dp above its place, with a 0.05 stagger.
            initialTranslationY = (-80).dpToPxInt()
            staggerDelay = 0.05f
            startDelay = 0.8f
        }

        val buttonBehavior = AppearanceAnimationBehavior(
            view.findViewById<View>(R.id.u0),
        ).apply {
            // Zero offset means that, unlike the other two views, the button does not slide in
            // vertically.
            initialTranslationY = 0.dpToPxInt()
            startDelay = 1.4f
        }

        val userViewBehavior = AppearanceAnimationBehavior(
            view.findViewById<View>(R.id.r0),
        ).apply {
            // The user view rises into place from 80 dp below.
            initialTranslationY = 80.dpToPxInt()
            startDelay = 1.1f
        }

        return listOf(stringsBehavior, buttonBehavior, userViewBehavior)
    }

    private fun startAnimations() {
        // The reveal is posted to the main looper with an 80 ms delay, while presenter.onContinue
        // below runs immediately. So the presenter is told before any reveal animation starts.
        Handler(
            Looper.getMainLooper(),
        ).postDelayed(
            { playRevealAnimations() },
            80,
        )

        presenter.onContinue()
    }

    private fun playRevealAnimations() {
        // revealBehaviors is built at this moment. If the view is gone after the delay, the list
        // is empty and nothing plays.
        revealBehaviors.forEach {
            it.play()
        }
    }

    private fun createRevealBehaviors(): List<AppearanceAnimationBehavior> {
        val view = view ?: return emptyList()

        // One behavior moves the text group and the button together from their place to 300 dp up.
        // The behavior below moves the user view 150 dp down, so the two parts split apart. Both
        // start fully opaque and run for 0.7 without deceleration.
        val stringsBehavior = AppearanceAnimationBehavior(
            view.findViewsById(
                R.id.z0,
                R.id.u0,
            ),
        ).apply {
            initialTranslationY = 0
            finalTranslationY = -300.dpToPxInt()
            initialAlpha = 1.0f
            duration = 0.7f
            decelerate = false
        }

        val userViewBehavior = AppearanceAnimationBehavior(
            view.findViewById<View>(R.id.r0),
        ).apply {
            initialTranslationY = 0
            finalTranslationY = 150.dpToPxInt()
            initialAlpha = 1.0f
            duration = 0.7f
            decelerate = false
        }

        return listOf(stringsBehavior, userViewBehavior)
    }

    private fun createCountryService(): CountryService? {
        // Returns null when the fragment is not attached to a context.
        return context?.run {
            CountryService(
                this,
            )
        }
    }

    private val cardViewContainer: ViewGroup get() = binding.cardView
    private val countryImageView: ImageView get() = binding.iconImage
    private val countryTextView: TextView get() = binding.subtitleText
    private val levelTextView: TextView get() = binding.statusText
    private val nameTextView: TextView get() = binding.nameText
    private val sportImageView: ImageView get() = binding.avatarImage
    private val sportTextView: TextView get() = binding.detailText
    private val userView: GardatorUserView get() = binding.userView

    private fun onContinueClick(v: View) {
        startAnimations()
    }

    override fun showSummary(state: OnboardingSummaryState) {
        userView.bind(
            id = state.userId,
            name = state.name,
            image = state.picture,

        )
        nameTextView.text = state.name
        // A null country code passes null here, so no flag icon is looked up.
        countryImageView.setImageResourceOrClear(
            state.countryCode?.let { Context.getFlagIcon(it) },
        )
        // The country name is null when the code is null, when the service could not be created,
        // or when the lookup finds no country for the code.
        countryTextView.text = state.countryCode?.let {
            countryService?.findByCountryCode(it)?.countryName
        }
        sportImageView.setImageResourceOrClear(state.sportIcon)
        sportTextView.text = state.sportName
        levelTextView.text = state.level
    }
}
