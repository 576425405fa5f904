/*
 * Maps a domain `Membership` into the view item for the memberships screen, formatting its first
 * price and paid-until date for display.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.model.generic.Price
import com.dalsatia.model.tenant.Membership
import com.gardator.foundation.extension.formatDateUs
import com.gardator.modules.tenant.view.MembershipViewItem
import com.gardator.modules.tenant.view.MembershipViewItemPrice
import java.util.TimeZone

fun Membership.toViewItem(
    isSelected: Boolean
): MembershipViewItem {
    // Only the first price is used. If `Price` rejects the amount by throwing, the item gets no
    // price, and `onPurchaseClicked` then ignores it.
    val firstPrice = prices.firstOrNull()?.let {
        val price = try {
            Price(it.amount)
        } catch (e: Throwable) {
            null
        }
        if (price != null) {
            MembershipViewItemPrice(
                formattedAmount = price.formatCurrency(),
                amount = it.amount,
                interval = it.interval.lowercase(),
                intervalCount = it.intervalCount
            )
        } else {
            null
        }
    }
    // `paidUntil` becomes a "dd-MM-yyyy" string in the device's default time zone.
    return MembershipViewItem(
        id = membershipProductId?.value,
        isOnline = isOnline,
        isSubscribed = isSubscribed,
        isSelected = isSelected,
        name = name,
        description = description?.trim(),
        price = firstPrice,
        tenantName = tenantName,
        tenantId = tenantId.value,
        paidUntil = paidUntil?.formatDateUs("dd-MM-yyyy", TimeZone.getDefault())
    )
}
