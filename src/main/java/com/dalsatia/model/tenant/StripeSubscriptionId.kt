package com.dalsatia.model.tenant

import com.dalsatia.model.generic.Id

/**
 * Id subtype that keeps Stripe subscription identifiers apart from other ids.
 */
class StripeSubscriptionId(value: Any) : Id(value = value)
