/*
 * Holds an optional contact and user, plus a removable flag that defaults to true.
 */
package com.gardator.common_utils.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User

data class ContactSelection(val contact: Contact?, val user: User?, val removable: Boolean = true) {
    fun matches(contactId: Id?, userId: Id?): Boolean {
        // A null id never matches, so matches(null, null) is false. A hit on either the user id or
        // the contact id is enough to return true.
        if ((userId != null && user?.id == userId) ||
            (contactId != null && contact?.id == contactId)) {
            return true
        }
        return false
    }
}
