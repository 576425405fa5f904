/*
 * Holds a purchase price, optional transaction id and extra parameters.
 */
package com.gardator.general.manager.analytics.firebase

import com.dalsatia.model.generic.Price

class FIRChargeInfo(
    val price: Price,
    val transactionId: String?,
    val properties: Map<String, Any>
)
