/*
 * Pairs one local contact with the users matched to it.
 */
package com.gardator.common_utils.manager

import com.dalsatia.model.people.User
import com.gardator.mozart.managers.contact.LocalContact

data class ContactResult(val contact: LocalContact, val users: List<User>)
