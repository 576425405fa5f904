package com.gardator.modules.contact.interactor

import com.dalsatia.model.people.User

/**
 * Computes the sort order weight for the [User]
 *
 * @return weight of the user
 */
fun User.userSortOrder(): Int {
    return computeUserSortOrder()
}

private fun User.computeUserSortOrder(): Int {
    var weight = 0

    if (userRelations != null) weight += 40
    if (picture != null) weight += 20
    if (isEmailVerified == true) weight += 15
    if (isPhoneVerified == true) weight += 10
    if (email != null) weight += 2
    if (phone != null) weight += 1

    return weight
}
