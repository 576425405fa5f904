/*
 * Converts between a RevenueCat Package and the app's InAppPurchase, mapping the package type to a
 * Rate and back.
 */
package com.dalsatia.model.paywall

import com.revenuecat.purchases.Package

fun Package.fromPackage(): InAppPurchase = InAppPurchase(
    identifier = this.identifier,
    rate = Rate.fromPackageType(packageType),
    product = InAppProduct.fromStoreProduct(product),
    offering = this.offering
)

/**
 * Returns null when the purchase holds no StoreProduct, because a Package cannot be rebuilt
 * without one.
 */
fun InAppPurchase.toPackage(): Package? {
    val product = this.product.product
    if (product == null) return null

    return Package(
        identifier = identifier,
        packageType = rate.toPackageType(),
        product = product,
        offering = offering
    )
}
