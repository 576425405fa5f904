/*
 * Groups the register screen's string resource ids so callers swap every text at once. select
 * returns the variant A set when the flag is true and the control set otherwise. Both sets fill
 * all five ids, so either can replace the other.
 */
package com.gardator.modules.onboarding.view.compose

import androidx.annotation.StringRes
import com.gardator.modules.onboarding.R

@Suppress("MatchingDeclarationName")
sealed interface OnboardingStringSet {
    @get:StringRes val titleRes: Int
    @get:StringRes val subtitleRes: Int
    @get:StringRes val footerRes: Int
    @get:StringRes val actionRes: Int
    @get:StringRes val linkRes: Int

    companion object {
        fun select(versionFlag: Boolean): OnboardingStringSet =
            if (versionFlag) OnboardingVariantAStringSet else OnboardingControlStringSet
    }

    /**
     * Each set is a data object, which gives it equality and a readable toString without
     * per-instance state.
     */
    data object OnboardingControlStringSet : OnboardingStringSet {
        override val titleRes = R.string.onboarding_register_control_title
        override val subtitleRes = R.string.onboarding_register_control_subtitle
        override val footerRes = R.string.onboarding_register_control_footer
        override val actionRes = R.string.onboarding_register_control_action
        override val linkRes = R.string.onboarding_register_control_link
    }
    data object OnboardingVariantAStringSet : OnboardingStringSet {
        override val titleRes = R.string.onboarding_register_variant_a_title
        override val subtitleRes = R.string.onboarding_register_variant_a_subtitle
        override val footerRes = R.string.onboarding_register_variant_a_footer
        override val actionRes = R.string.onboarding_register_variant_a_action
        override val linkRes = R.string.onboarding_register_variant_a_link
    }
}
