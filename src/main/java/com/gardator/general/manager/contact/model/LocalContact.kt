/*
 * A contact keyed by a string id, with an optional name and lists of phone numbers and email
 * addresses.
 */
package com.gardator.general.manager.contact.model

data class LocalContact(
    val id: String,
    val fullName: String?,
    val phoneNumbers: List<String>,
    val emailAddresses: List<String>
)
