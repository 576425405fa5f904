/*
 * Holds a paywall plan: the group name, an auto-trigger switch, feature names and the annual and
 * monthly prices. A plan is built either from values directly or from a JSONObject with fixed
 * snake_case keys. PaywallEventHandler reads isAutoTriggered to decide on showing the paywall at
 * start.
 */
package com.gardator.modules.paywall.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

public class Plan: JSONMappable {
    val groupName: String
    val isAutoTriggered: Boolean
    val premiumFeatures: List<String>
    val priceForAnnual: Price
    val priceForMonthly: Price

    constructor(groupName: String,
                isAutoTriggered: Boolean,
                premiumFeatures: List<String>,
                priceForAnnual: Price,
                priceForMonthly: Price) : super() {
        this.groupName = groupName
        this.isAutoTriggered = isAutoTriggered
        this.premiumFeatures = premiumFeatures
        this.priceForAnnual = priceForAnnual
        this.priceForMonthly = priceForMonthly
    }

    /**
     * Reads each field from its snake_case key. Callers such as PaywallEventHandler wrap this
     * constructor in a try block to handle malformed input.
     */
    constructor(json: JSONObject) : super(json) {
        groupName = json.getString("group_name")
        isAutoTriggered = json.getBoolean("is_auto_triggered")
        premiumFeatures = json.getStringList("premium_features").map { it }
        // Both prices pass the raw value through fromAny.
        priceForAnnual = fromAny(json.getAny("price_for_annual"))
        priceForMonthly = fromAny(json.getAny("price_for_monthly"))
    }

}
