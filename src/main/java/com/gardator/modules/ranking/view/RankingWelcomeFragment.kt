/*
 * Shows a welcome screen whose title, subtitle, description, button label and optional animation
 * all come from localized strings built from one key that the presenter passes to showText.
 * Tapping the button closes the host activity.
 */
package com.gardator.modules.ranking.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.gardator.modules.ranking.presenter.RankingWelcomePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.doWhenLaidOut
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class RankingWelcomeFragment : PresenterFragment<RankingWelcomePresenter>
    (R.layout.ranking_welcome_fragment), IRankingWelcomeView
{
    @BindView(R.id.titleLabel_7f0a0954) lateinit var titleLabel: TextView
    @BindView(R.id.subtitleLabel_7f0a0953) lateinit var subtitleLabel: TextView
    @BindView(R.id.descriptionLabel_7f0a0952) lateinit var descriptionLabel: TextView
    @BindView(R.id.continueButton) lateinit var continueButton: Button
    @BindView(R.id.animationView) lateinit var animationView: LottieAnimationView

    override fun getNavigationAnimation() = NavigationAnimation.present

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This waits for layout, because the width is still zero before then. Setting the minimum
        // height to the width keeps the animation area at least square.
        view.doWhenLaidOut {
            animationView.minimumHeight = animationView.width
        }
    }

    @OnClick
    fun next() {
        activity?.finish()
    }

    override fun showText(textKey: String) {
        // Each string is looked up with a suffix added to the key, so the key "x" reads "x_title".
        // If a string is missing, the label is left empty.
        titleLabel.setHtmlText(Context.getLocalizedString("${textKey}_title") ?: "")
        subtitleLabel.setHtmlText(Context.getLocalizedString("${textKey}_subtitle") ?: "")
        descriptionLabel.setHtmlText(Context.getLocalizedString("${textKey}_description") ?: "")
        continueButton.text = Context.getLocalizedString("${textKey}_action") ?: ""

        // The animation loads only when an animation URL string exists. Once it has loaded, it
        // plays a single time, since repeatCount is 0.
        Context.getLocalizedString("${textKey}_animation_url")?.let { animationUrl ->
            LottieCompositionFactory.fromUrl(context, animationUrl).addListener { composition ->
                animationView.setComposition(composition)
                animationView.repeatCount = 0
                animationView.playAnimation()
            }
        }
    }
}
