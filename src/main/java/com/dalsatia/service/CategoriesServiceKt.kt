package com.dalsatia.service

import com.dalsatia.model.tenant.Category
import com.dalsatia.model.tenant.Membership
import com.dalsatia.model.tenant.MembershipVisibility
import com.dalsatia.service.request.CategoryType

/**
 * Without membershipDetails, product and description are null, prices are empty and isHidden is
 * false; subscribedId is always null.
 */
fun Category.toMembership() = Membership(
    tenantId = tenantId,
    categoryId = categoryId,
    membershipProductId = membershipDetails?.membershipProductId,
    name = name,
    description = membershipDetails?.description,
    membershipPrices = membershipDetails?.membershipPrices ?: listOf(),
    isStaffRestricted = categoryType == CategoryType.membership,
    isHidden = membershipDetails?.visibility == MembershipVisibility.hidden,
    subscribedId = null
)
