package com.gardator.modules.profile.subscription.presenter.mapper

import com.gardator.foundation.extension.capitalized
import com.synedor.utils.Context

/**
 * The raw type is never shown itself, only its localized and formatted text, or an empty string.
 */
class SubscriptionPlanMapper : ISubscriptionPlanMapper {
    // Falls back to an empty string when the type or its text is missing
    override fun map(subscriptionPlanType: String?): String {
        return subscriptionPlanType?.let { Context.getLocalizedString(it) }?.capitalized() ?: ""
    }
}
