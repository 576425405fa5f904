/*
 * Pairs a BigDecimal charge amount with a nullable-valued property map.
 */
package com.gardator.general.manager.analytics.mixpanel

import java.math.BigDecimal

class MPChargeInfo(val amount: BigDecimal, val properties: Map<String, Any?>)
