/*
 * Module-wide settings; each must be assigned before it is first read.
 */
package com.gardator.modules.onboarding

internal object Constants {
    internal lateinit var privacyUrl: String
    internal lateinit var conditionsUrl: String
    internal lateinit var webClientId: String
}
