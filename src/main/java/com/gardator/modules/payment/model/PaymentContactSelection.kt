/*
 * Holds a selected contact, user or both for a payment, removable by default.
 */
package com.gardator.modules.payment.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User

data class PaymentContactSelection (
    val contact: Contact?,
    val user: User?,
    val removable: Boolean = true,
) {

    fun matchesIds(contactId: Id?, userId: Id?): Boolean {
        // The user id is checked first, and a null id never matches, even when that field is also
        // null.
        return if (userId != null && user?.id == userId) true
            else if (contactId != null && contact?.id == contactId) true
            else false
    }
}
