/*
 * Holds one immutable snapshot of the contact selector screen, bundling the query, three separate
 * item lists, optional selections, loading status and layout flags that are passed whole to
 * render.
 */
package com.gardator.modules.contact.view

data class ContactSelectorViewState(
        val title: String?,
        val multiSelection: Boolean,
        val hasPermission: Boolean,
        val status: ContactSelectorViewStatus,
        val textQuery: String,
        val suggestedItems: List<ContactSelectorViewItem>,
        val gardatorItems: List<ContactSelectorViewItem>,
        val contactItems: List<ContactSelectorViewItem>,
        val selections: List<ContactSelectorViewSelection>?,
        val selectionDisplayMode: SelectionDisplayMode,
        val embeddedMode: Boolean)
