/*
 * A snapshot of the people picker screen, with its load status, query, both lists and mode flags.
 */
package com.gardator.modules.social.people.view

data class PeoplePickerViewState(
    val status: PeoplePickerViewStatus,
    val textQuery: String,
    val suggestedItems: List<PeoplePickerViewItem>,
    val users: List<PeoplePickerViewItem>,
    val hasContactPermission: Boolean,
    val isSearchMode: Boolean,
    val isSearchQueryValid: Boolean
) {
    /**
     * In search mode, an invalid query counts as no results even when users is not empty.
     */
    val hasResults get() = if (isSearchMode) isSearchQueryValid && users.isNotEmpty() else suggestedItems.isNotEmpty()
}
