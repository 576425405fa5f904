/*
 * Extension functions on the intro fragment's binding that build and animate the pager's page
 * indicators, set the CTA text and move the pager. Indicator widths come from the screen width:
 * the space left after paddings and gaps is split so that each unselected indicator gets one share
 * and the selected one gets the rest. setupPager must run before selectIndicator or
 * deselectIndicator, because those look up indicator views by position among the children that
 * buildIndicators added.
 */
package com.gardator.modules.entrypoint.type.intro.view

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout.LayoutParams
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.gardator.modules.entrypoint.type.intro.model.PaywallIntroSlide
import com.gardator.modules.paywall.databinding.PaywallIntroFragmentBinding
import com.synedor.R
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.extensions.fadeIn

private val selectedColor = R.color.K
private val unselectedColor = R.color.q

private fun PaywallIntroFragmentBinding.buildIndicators(slides: List<PaywallIntroSlide>) {
    slides.forEachIndexed { index, _ ->
        val selected = index == 0
        val indicator = View(root.context)
        val layoutParams =
            LayoutParams(
                if (selected) {
                    selectedIndicatorWidth(slides.size)
                } else {
                    unselectedIndicatorWidth(slides.size)
                },
                indicatorHeight(),
            )

        indicator.background = indicatorDrawable(isSelected = selected, context = root.context)

        // Margins go only on inner sides, so each gap between neighbours is two spacings wide and
        // the outer indicators sit against the padding.
        if (index != slides.lastIndex) {
            layoutParams.marginEnd = indicatorSpacing()
        }

        if (index != 0) {
            layoutParams.marginStart = indicatorSpacing()
        }

        indicator.layoutParams = layoutParams
        footer.indicators.addView(indicator)
    }
}

private fun PaywallIntroFragmentBinding.availableWidth(numberOfSlides: Int): Int {
    // Each of the n-1 gaps counts twice because both neighbours add a margin; with 3 slides and
    // 8px spacing that is 8*2*2 = 32px.
    val totalIndicatorSpacing = indicatorSpacing() * 2 * (numberOfSlides - 1)
    // The padding dimension is counted once for each side.
    val paddings = root.resources.getDimensionPixelSize(R.dimen.i) * 2

    return root.context.resources.displayMetrics.widthPixels - totalIndicatorSpacing - paddings
}

fun PaywallIntroFragmentBinding.setupPager(
    slides: List<PaywallIntroSlide>,
    cta: String,
    callback: ViewPager2.OnPageChangeCallback,
) {
    // Registered here and removed through removePageChangeCallback when the fragment's view is
    // destroyed.
    slidePager.registerOnPageChangeCallback(callback)

    slidePager.adapter =
        SlidesViewPagerAdapter(
            slides = slides,
        )

    setCta(
        cta = cta,
    )

    buildIndicators(
        slides = slides,
    )

    root.fadeIn()
}

fun PaywallIntroFragmentBinding.deselectIndicator(
    selectedPosition: Int,
    numberOfSlides: Int,
) {
    // selectedPosition must be one of the indicators buildIndicators created. The color switches
    // at once, while the width shrinks over the animation.
    val selectedIndicator = footer.indicators.getChildAt(selectedPosition)

    selectedIndicator.background = indicatorDrawable(isSelected = false, context = root.context)

    animateIndicatorWidth(
        indicator = selectedIndicator,
        from = selectedIndicatorWidth(numberOfSlides),
        to = unselectedIndicatorWidth(numberOfSlides),
    )
}

/**
 * With 1000px available and 3 slides, each unselected indicator is 1000/4 = 250px.
 */
private fun PaywallIntroFragmentBinding.unselectedIndicatorWidth(numberOfSlides: Int): Int =
    availableWidth(numberOfSlides) / (numberOfSlides + 1)

fun PaywallIntroFragmentBinding.selectIndicator(
    selectedPosition: Int,
    numberOfSlides: Int,
) {
    val selectedIndicator = footer.indicators.getChildAt(selectedPosition)

    selectedIndicator.background = indicatorDrawable(isSelected = true, context = root.context)

    animateIndicatorWidth(
        indicator = selectedIndicator,
        from = unselectedIndicatorWidth(numberOfSlides),
        to = selectedIndicatorWidth(numberOfSlides),
    )
}

// The selected indicator takes whatever width the unselected ones leave over.
private fun PaywallIntroFragmentBinding.selectedIndicatorWidth(numberOfSlides: Int): Int {
    val unselectedWidth = unselectedIndicatorWidth(numberOfSlides)

    // With 1001px and 3 slides, the two unselected indicators take 250px each and the selected one
    // takes 1001-500 = 501px, so the rounding remainder lands on the selected indicator and the
    // row fills the width exactly.
    return availableWidth(numberOfSlides) - unselectedWidth * (numberOfSlides - 1)
}

private fun PaywallIntroFragmentBinding.indicatorHeight() = root.resources.getDimensionPixelSize(R.dimen.g)

private fun PaywallIntroFragmentBinding.indicatorSpacing() = root.resources.getDimensionPixelSize(R.dimen.f)

fun PaywallIntroFragmentBinding.hideContent() = root.setVisibilityAnimated()

private fun animateIndicatorWidth(
    indicator: View,
    from: Int,
    to: Int,
) {
    ValueAnimator.ofObject(IntEvaluator(), from, to).apply {
        interpolator = DecelerateInterpolator()
        // Each frame writes the new width and reassigns layoutParams so the view is laid out
        // again. The cast holds because buildIndicators gives every indicator LinearLayout params.
        addUpdateListener { animation ->
            val layoutParams = indicator.layoutParams as LayoutParams
            layoutParams.width = animation.animatedValue as Int
            indicator.layoutParams = layoutParams
        }
        duration = 300L
        start()
    }
}

private fun PaywallIntroFragmentBinding.indicatorDrawable(
    isSelected: Boolean,
    context: Context,
) = GradientDrawable().apply {
    val color = ContextCompat.getColor(context, if (isSelected) selectedColor else unselectedColor)

    // A corner radius equal to the height fully rounds the ends.
    cornerRadius = indicatorHeight().toFloat()
    setColor(color)
}

fun PaywallIntroFragmentBinding.goToPage(nextPage: Int) {
    // true makes the pager scroll smoothly; the resulting page change reaches the presenter
    // through the registered callback.
    slidePager.setCurrentItem(
        nextPage,
        true,
    )
}

fun PaywallIntroFragmentBinding.removePageChangeCallback(callback: ViewPager2.OnPageChangeCallback) =
    slidePager.unregisterOnPageChangeCallback(callback)

fun PaywallIntroFragmentBinding.setCta(cta: String) {
    footer.ctaButton.text = cta
}
