/*
 * Pairs an optional contact with an optional user as one selection; removable defaults to true.
 */
package com.gardator.general.manager.contact.model

import com.dalsatia.model.Contact
import com.dalsatia.model.Id
import com.dalsatia.model.User

data class ContactSelection(
    val contact: Contact?,
    val user: User?,
    val removable: Boolean = true
) {
    /**
     * Either id can match, but a null argument never does, so isFrom() with no arguments is always
     * false.
     */
    fun isFrom(contactId: Id? = null, userId: Id? = null) =
        (userId != null && user?.id == userId) || (contactId != null && contact?.id == contactId)
}
