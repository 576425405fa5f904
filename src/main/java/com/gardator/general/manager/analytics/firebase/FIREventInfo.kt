/*
 * Names an analytics event with an optional parameter bundle to log.
 */
package com.gardator.general.manager.analytics.firebase

import android.os.Bundle

class FIREventInfo(
    val name: String,
    val parameters: Bundle?
)
