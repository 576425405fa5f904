/*
 * Names an event with an optional summed value and optional parameters.
 */
package com.gardator.general.manager.analytics.facebook

import android.os.Bundle
import java.math.BigDecimal

class FBEventInfo(val name: String, val valueToSum: BigDecimal?, val parameters: Bundle?) {

}
