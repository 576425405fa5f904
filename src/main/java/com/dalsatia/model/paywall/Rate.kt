/*
 * Pairs each subscription rate with a RevenueCat package type and gives each rate a string id.
 */
package com.dalsatia.model.paywall

import com.revenuecat.purchases.PackageType

sealed class Rate(val id: String) {
    object Monthly : Rate("monthly")
    object Annual : Rate("annual")

    fun toPackageType(): PackageType = when(this) {
        Monthly -> PackageType.MONTHLY
        Annual -> PackageType.ANNUAL
    }

    companion object {
        /**
         * Any package type other than MONTHLY or ANNUAL falls back to Monthly, so this conversion
         * never fails.
         */
        fun fromPackageType(packageType: PackageType) = when(packageType) {
            PackageType.MONTHLY -> Monthly
            PackageType.ANNUAL -> Annual
            else -> Monthly
        }
    }
}
