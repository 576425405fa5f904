package com.dalsatia.service

import com.dalsatia.model.tenant.Category
import com.dalsatia.model.tenant.Membership
import com.dalsatia.model.tenant.MembershipVisibility
import com.dalsatia.service.request.CategoryType

/**
 * Without membershipDetails, product and description are null, prices are empty and isHidden is
 * false.
 */
fun Category.toMembership() = Membership(
    tenantId = tenantId,
    categoryId = categoryId,
    membershipProductId = membershipDetails?.membershipProductId,
    name = name,
    description = membershipDetails?.description,
    prices = membershipDetails?.membershipPrices ?: listOf(),
    isOnline = categoryType == CategoryType.membership,
    isHidden = membershipDetails?.visibility == MembershipVisibility.hidden
)
