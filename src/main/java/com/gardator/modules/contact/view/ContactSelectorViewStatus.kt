/*
 * Names the three phases the contact selector's status can report.
 */
package com.gardator.modules.contact.view

enum class ContactSelectorViewStatus {
    loadingItems,
    processing,
    loaded
}
