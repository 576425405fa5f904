/*
 * Identifier used to dismiss the waiver screen from navigation.
 */
package com.gardator.modules.payment.waiver

internal object NavigationIdentifiers {
    const val WAIVER_NAVIGATION = "waiverNavigationId"
}
