/*
 * Paywall plan model built either from explicit values or from a JSON object. It pairs naming
 * fields and an offering id with a list of premium feature strings.
 */
package com.gardator.modules.paywall.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaywallPlan : JSONMappable {

    val groupName: String

    val internalName: String

    val revenueCatOfferingId: String

    val premiumFeatures: List<String>

    constructor(
        groupName: String,
        internalName: String,
        revenueCatOfferingId: String,
        premiumFeatures: List<String>
    ) : super() {
        this.groupName = groupName
        this.internalName = internalName
        this.revenueCatOfferingId = revenueCatOfferingId
        this.premiumFeatures = premiumFeatures
    }

    /**
     * The JSON goes to the base class before the keys are read. What happens when a key is absent
     * is decided by JSONObject's getters.
     */
    constructor(json: JSONObject) : super(json) {
        groupName = json.getString("group_name")
        internalName = json.getString("internal_name")
        revenueCatOfferingId = json.getString("revenue_cat_offering_id")
        // map { it } copies the returned list into a new List owned by this plan.
        premiumFeatures = json.getStringList("premium_features").map { it }
    }
}
