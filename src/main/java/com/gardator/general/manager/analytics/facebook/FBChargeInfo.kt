/*
 * Carries a purchase's price, content ID and extra logged parameters.
 */
package com.gardator.general.manager.analytics.facebook

import com.dalsatia.model.generic.Price

class FBChargeInfo(val price: Price, val contentId: String, val properties: Map<String, Any>) {

}
