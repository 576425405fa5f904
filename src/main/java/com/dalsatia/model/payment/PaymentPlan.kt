/*
 * Holds one payment plan type read from JSON, whether that plan is allowed, and an optional reason
 * for any restriction.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaymentPlan : JSONMappable {

    // Attributes
    val matchPaymentPlanType: String
    val isAllowed: Boolean
    val restrictionReason: String?

    // Constructors
    constructor(json: JSONObject): super(json) {
        matchPaymentPlanType = json.getString("match_payment_plan_type")
        isAllowed = json.getBoolean("allowed")
        // This field is read with optString, while the two above use the get readers.
        restrictionReason = json.optString("restriction_reason")
    }
}
