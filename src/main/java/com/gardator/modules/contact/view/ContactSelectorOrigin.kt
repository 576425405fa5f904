package com.gardator.modules.contact.view

/**
 * Where in the selector a contact was tapped; description is the origin sent with its app events.
 */
enum class ContactSelectorOrigin(val description: String) {
    localContacts("local_contacts"),
    gardatorUsers("gardator_users"),
    suggested("suggested"),
    selectionArea("selection_area")
}
