/*
 * Shows a loading screen with the sponsor's logo, title and subtitle from SponsorHelper, plus two
 * Lottie animations. onCreateView binds the layout and fills in the sponsor content. onViewCreated
 * then sets up and starts both animations. The view getters read the binding, so they work only
 * after onCreateView has set it.
 */
package com.gardator.modules.onboarding.view

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieDrawable
import com.gardator.common_utils.helper.sponsor.SponsorHelper
import com.gardator.common_utils.helper.sponsor.SponsorHelperFactory
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingLoadingFragmentBinding
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.architecture.environment.property
import com.synedor.core.IView
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setHeight
import com.synedor.extensions.setWidth
import com.synedor.utils.Context

class OnboardingLoadingFragment : MozartFragment(R.layout.f), IView {
    /**
     * Taken from the environment under SponsorHelperFactory.TAG, not built here.
     */
    private val sponsorHelper: SponsorHelper by property(SponsorHelperFactory.TAG)

    private val sponsorLogoImageView get() = binding.logoImage
    private val sponsorMessageTextView get() = binding.messageLabel
    private val sponsorTitleTextView get() = binding.titleLabel
    private val animationView get() = binding.spinnerAnimation
    private val logoAnimationView get() = binding.progressAnimation

    /**
     * Reading this before onCreateView throws, because of lateinit, and every view getter above
     * reads it.
     */
    private lateinit var binding : OnboardingLoadingFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = OnboardingLoadingFragmentBinding.bind(this)
            // Takes the sponsor size as dp times the system density and cuts the result to an
            // integer; for example, width 120 at density 2.0 gives 240 px.
            val scale = Resources.getSystem().displayMetrics.density
            val heightPx = (sponsorHelper.height * scale).toInt()
            val widthPx: Int = (sponsorHelper.width * scale).toInt()
            sponsorLogoImageView.setImageResourceOrClear(sponsorHelper.imageResource)
            sponsorLogoImageView.setHeight(heightPx)
            sponsorLogoImageView.setWidth(widthPx)

            sponsorTitleTextView.text = sponsorHelper.description
            sponsorMessageTextView.text = sponsorHelper.subtitle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT) }
        // The progress animation plays once at 1.3× speed. The spinner starts over each time it
        // ends and loops with no end.
        logoAnimationView.speed = 1.3f
        logoAnimationView.repeatCount = 0
        animationView.repeatMode = LottieDrawable.RESTART
        animationView.repeatCount = LottieDrawable.INFINITE
        logoAnimationView.playAnimation()
        animationView.playAnimation()
    }
}
