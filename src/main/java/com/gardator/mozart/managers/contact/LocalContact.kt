/*
 * One address-book contact; ContactManager fills it with phone numbers and emails free of
 * duplicates.
 */
package com.gardator.mozart.managers.contact

data class LocalContact(
    val id: String,
    val fullName: String?,
    val phoneNumbers: List<String>,
    val emailAddresses: List<String>
)
