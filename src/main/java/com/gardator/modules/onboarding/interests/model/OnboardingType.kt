/*
 * Distinguishes the first-time interests flow from editing existing interests, and supplies the
 * matching header, body and call-to-action strings from app resources.
 */
package com.gardator.modules.onboarding.interests.model

import com.gardator.modules.onboarding.R
import com.synedor.utils.Context

enum class OnboardingType {
    initial,
    edit;

    /**
     * Only the initial header takes the user name as a format argument; the edit header ignores
     * it.
     */
    fun headerText(userName: String) = when (this) {
        initial -> Context.getFormattedString(R.string.onboarding_interests_initial_header, userName)
        edit -> Context.getString2(R.string.onboarding_interests_edit_header)
    }

    /**
     * Computed again on each access, since it is a getter and not a stored value.
     */
    val bodyText: String
        get() = when (this) {
            initial -> Context.getString2(R.string.onboarding_interests_initial_body)
            edit -> Context.getString2(R.string.onboarding_interests_edit_body)
        }

    val ctaText: String
        get() = when (this) {
            initial -> Context.getString2(R.string.onboarding_interests_initial_cta)
            edit -> Context.getString2(R.string.onboarding_interests_edit_cta)
        }
}
